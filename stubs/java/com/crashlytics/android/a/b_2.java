package com.crashlytics.android.a;

import android.util.Log;

/**
 * Stand-in for the Crashlytics event logger (not served), under the name the app calls: c() gives
 * the logger, a(event) logs the event on the device only.
 */
public class b_2 {

    private static final b_2 instance = new b_2();

    public static b_2 c() {
        return instance;
    }

    public void a(m event) {
        Log.i("Answers", "stand-in, not sent: " + event);
    }
}
