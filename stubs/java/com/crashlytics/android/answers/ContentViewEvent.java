package com.crashlytics.android.answers;

/**
 * Stand-in for the Crashlytics content-view event (not served): putContentName,
 * putContentType and putContentId fill it in.
 */
public class ContentViewEvent {

    private String name;
    private String type;
    private String id;

    public ContentViewEvent putContentName(String name) {
        this.name = name;
        return this;
    }

    public ContentViewEvent putContentType(String type) {
        this.type = type;
        return this;
    }

    public ContentViewEvent putContentId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String toString() {
        return name + " / " + type + " / " + id;
    }
}
