/*
 * Application subclass whose onCreate runs once per process before any activity. It starts
 * Crashlytics through Fabric and initialises OneSignal push notifications.
 */
package com.melvanix.koodakeshegeftangiz.tel.other;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // Notifications that arrive while the app is in front go to the notification bar, and the
        // device is unsubscribed when the user turns notifications off.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }
}
