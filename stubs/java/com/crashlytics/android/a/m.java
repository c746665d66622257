package com.crashlytics.android.a;

/**
 * Stand-in for the Crashlytics sign-up event (not served), under the name the app calls:
 * b(method), c(kind) and a(user) fill it in.
 */
public class m {

    private String method;
    private String kind;
    private String user;

    public m b(String method) {
        this.method = method;
        return this;
    }

    public m c(String kind) {
        this.kind = kind;
        return this;
    }

    public m a(String user) {
        this.user = user;
        return this;
    }

    @Override
    public String toString() {
        return method + " / " + kind + " / " + user;
    }
}
