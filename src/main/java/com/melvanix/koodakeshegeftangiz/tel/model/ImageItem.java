/*
 * A list entry with a name, a code, a decoded Bitmap icon held in memory and an int rank. It has
 * plain getters and setters; rank starts at 0 and the rest at null until set.
 */
package com.melvanix.koodakeshegeftangiz.tel.model;

import android.graphics.Bitmap;

public class ImageItem {
    private String name;
    private String code;
    private Bitmap icon;
    private int rank;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
