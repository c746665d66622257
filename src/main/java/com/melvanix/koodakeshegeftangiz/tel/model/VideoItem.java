/*
 * A video entry with title, author, description, duration, image URL, video URL and an int
 * sequence, using plain accessors. Author and sequence have setters only, so they cannot be read
 * back through this class. Duration is text, shown as given rather than computed from anything.
 */
package com.melvanix.koodakeshegeftangiz.tel.model;

public class VideoItem {
    private String title;
    private String author;
    private String description;
    private String duration;
    private String imageUrl;
    private String videoUrl;
    private int sequence;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
