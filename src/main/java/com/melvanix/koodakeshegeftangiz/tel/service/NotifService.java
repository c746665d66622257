/*
 * Each start posts one reminder notification that opens SplashActivity when tapped, then stops the
 * service. It does no other work and cannot be bound.
 */
package com.melvanix.koodakeshegeftangiz.tel.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.melvanix.koodakeshegeftangiz.tel.R;
import com.melvanix.koodakeshegeftangiz.tel.pages.SplashActivity;

/**
 * Started by the repeating alarm that BasicActivity sets; posts the reminder to come back and
 * watch the lessons.
 */
public class NotifService extends Service {

    static final String channelId = "reminder";
    static final int notificationId = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0, where a notification without one is not shown.
        // Creating the same id again keeps the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // intent each time.
        PendingIntent openApp = PendingIntent.getActivity(this, 0,
                new Intent(this, SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // The fixed id 1 makes each reminder replace the previous one instead of stacking.
        manager.notify(notificationId, new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notif_text))
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build());
        // stopSelf(startId) stops the service only if no later start arrived meanwhile.
        // START_NOT_STICKY keeps the system from restarting it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
