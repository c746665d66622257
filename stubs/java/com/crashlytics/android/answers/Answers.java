package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Stand-in for the Crashlytics event logger (not served): getInstance() gives the logger,
 * logContentView(event) logs the event on the device only.
 */
public class Answers {

    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    /**
     * Answers itself uploads the event; this stub only logs it.
     */
    public void logContentView(ContentViewEvent event) {
        Log.i("Answers", "stand-in, not sent: " + event);
    }
}
