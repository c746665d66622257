/*
 * A level entry with a name, image URL, description and int level number, all through plain
 * getters and setters. level starts at 0 and the strings at null until set.
 */
package com.melvanix.koodakeshegeftangiz.tel.model;

public class LevelInfo {
    private String name;
    private String imageUrl;
    private String description;
    private int level;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
