/*
 * A content record with code, title, subtitle, tag, image URL, video URL and an int sequence.
 * Code, title, subtitle and tag can be set but not read back here. VideoListAdapter shows imageUrl
 * as a video's number and sequence as its file size, so those two fields can hold values other
 * than their names suggest.
 */
package com.melvanix.koodakeshegeftangiz.tel.model;

public class ContentDetail {
    private String code;
    private String title;
    private String subtitle;
    private String tag;
    private String imageUrl;
    private String videoUrl;
    private int sequence;

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTag(String tag) {
        this.tag = tag;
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

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
