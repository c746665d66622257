/*
 * A read-only record of id, name, cover image URL, sku, price, currency and label, all as text. It
 * has no setters or constructor arguments, so this class never fills them itself.
 */
package com.melvanix.koodakeshegeftangiz.tel.model;

public class SkuInfo {
    private String id;
    private String name;
    private String coverImageUrl;
    private String sku;
    private String price;
    private String currency;
    private String label;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getLabel() {
        return label;
    }
}
