/*
 * Routes Firebase push messages by the "type" entry in their data payload, but only while the
 * launcher app is in the foreground; every other message is just logged. "noti" passes the whole
 * message to the notification handler, "weather_forecast" shows the weather notification, and
 * "in_app_update" sends an in-process local broadcast. New tokens are only logged.
 */
package com.android.launcher3.firebase;

import android.content.Intent;
import android.util.Log;

import com.android.launcher3.LauncherApplication;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.notify.AppNotifications;

import java.util.Locale;
import java.util.Map;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d("MyFirebaseMsgService", "onMessageReceived: " + remoteMessage.getData());
        var isAppOpen = ((LauncherApplication) getApplication()).isForeground();
        // The foreground check comes before any parsing, so a backgrounded app drops every message
        // type.
        if (!isAppOpen) return;

        Map<String, String> data = remoteMessage.getData();
        if (data.isEmpty()) return;
        // A missing key yields the empty default, but a key mapped to null returns null, hence
        // both checks below.
        var type = data.getOrDefault("type", "");
        if (type == null || type.isEmpty()) return;
        switch (type) {
            case "noti":
                AppNotifications.handleMessage(this, remoteMessage);
                break;
            case "weather_forecast":
                AppNotifications.showWeatherNotification(this, 0L);
                break;
            case "in_app_update":
                // Only receivers registered through LocalBroadcastManager for the "in_app_update"
                // action in this process get this broadcast.
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("in_app_update"));
                break;
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("MyFirebaseMsgService", String.format(Locale.getDefault(), "token firebase: %s", token));
    }
}
