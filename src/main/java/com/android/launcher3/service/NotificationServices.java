package com.android.launcher3.service;

import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import utils.AppUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.HashSet;

import broadcast.LocalBroadcaster;

/**
 * Keeps a per-package count of notifications seen by this listener. New posts add one, removals
 * subtract one, and a package is removed from the map when its count reaches zero.
 */
public class NotificationServices extends NotificationListenerService {

    // cache đếm số lượng thông báo theo từng app
    public final HashMap<String, Integer> badgeCounts = new HashMap<>();

    // keys of notifications already counted, so updates are not counted twice
    private final HashSet<String> countedKeys = new HashSet<>();

    @Override
    public final void onCreate() {
        // The map is emptied on create, so counts never outlive the service instance.
        super.onCreate();
        // Xoá dữ liệu tạm khi service khởi tạo
        badgeCounts.clear();
    }

    @Override
    public final void onListenerConnected() {
        super.onListenerConnected();
        // Khi listener kết nối, đọc lại tất cả thông báo đang active
        badgeCounts.clear();
        countedKeys.clear();
        // Any exception here is swallowed. Counts may then be partly rebuilt and nothing is
        // broadcast.
        try {
            StatusBarNotification[] active = getActiveNotifications();
            // Rebuilds from scratch. Three active notifications from one package give that package
            // a count of 3.
            for (StatusBarNotification sbn : active) {
                String pkg = sbn.getPackageName();
                countedKeys.add(sbn.getKey());
                if (!badgeCounts.containsKey(pkg)) {
                    badgeCounts.put(pkg, 1);
                } else {
                    int c = badgeCounts.get(pkg);
                    badgeCounts.put(pkg, ++c);
                }
            }
            // Nếu người dùng bật ghi chú badge, gửi dữ liệu cập nhật
            boolean ena = AppUtils.getPreferences(NotificationServices.this).getBoolean("ena_notification_badges", false);
            // Only this path checks the "ena_notification_badges" preference. Disconnect and the
            // start command send regardless.
            if (ena) {
                saveAndBroadcastCounts(badgeCounts);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onListenerDisconnected() {
        super.onListenerDisconnected();
        // Khi listener bị ngắt, xoá dữ liệu và gửi cập nhật
        badgeCounts.clear();
        countedKeys.clear();
        // Persists an empty map and sends the full-update broadcast, so receivers drop every
        // badge.
        saveAndBroadcastCounts(badgeCounts);
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        String pkg = sbn.getPackageName();
        if (pkg == null) return;
        if (!countedKeys.add(sbn.getKey())) return;

        // Tăng đếm lên 1 cho app vừa có thông báo mới
        if (!badgeCounts.containsKey(pkg)) {
            // The first notification for a package is broadcast with a count of 1.
            badgeCounts.put(pkg, 1);
            broadcastPackageCount(1, pkg);
        } else {
            int c = badgeCounts.get(pkg);
            badgeCounts.put(pkg, ++c);
            broadcastPackageCount(c, pkg);
        }
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        String pkg = sbn.getPackageName();
        if (pkg == null) return;
        if (!countedKeys.remove(sbn.getKey())) return;

        // Giảm đếm khi thông báo bị xoá, nếu về 0 thì xoá hoàn toàn
        if (badgeCounts.containsKey(pkg)) {
            int newVal = badgeCounts.get(pkg) - 1;
            if (newVal <= 0) {
                // Dropping the entry at zero keeps the persisted JSON free of zero counts.
                // Receivers are still told 0.
                badgeCounts.remove(pkg);
                broadcastPackageCount(0, pkg);
            } else {
                badgeCounts.put(pkg, newVal);
                broadcastPackageCount(newVal, pkg);
            }
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips the extra lookup.
        if (intent == null) return super.onStartCommand(null, flags, startId);
        int i = intent.getIntExtra("data_id_notification", -1);
        // Only an extra value of 6 triggers a resend of the whole map. The default of -1 does
        // nothing.
        if (i == 6) {
            // Gửi toàn bộ dữ liệu cache để đồng bộ
            saveAndBroadcastCounts(badgeCounts);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    // Lưu dữ liệu đếm vào SharedPreferences và broadcast tới receiver
    public final void saveAndBroadcastCounts(HashMap<String, Integer> badgeCounts) {
        // Receivers tell this full update (action_data 1) apart from the per-package update
        // (action_data 3).
        Intent updated = new Intent("com.android.launcher3.change_notification");
        updated.putExtra("action_data", 1);
        // A null map skips saving but still broadcasts. The map is written as JSON under
        // "count_noti" before the broadcast is sent.
        if (badgeCounts != null) {
            AppUtils.getPreferences(getApplicationContext())
                    .edit()
                    .putString("count_noti", new Gson().toJson(badgeCounts))
                    .apply();
        }
        LocalBroadcaster.getInstance(getApplicationContext()).sendBroadcast(updated);
    }

    // Gửi broadcast cho một package cụ thể với số lượng thông báo hiện tại
    public final void broadcastPackageCount(int newVal, String pkg) {
        Intent updated = new Intent("com.android.launcher3.change_notification");
        updated.putExtra("action_data", 3);
        // The count travels under "data_id_notification", the same key onStartCommand reads as a
        // command.
        updated.putExtra("data_id_notification", newVal);
        updated.putExtra("data_pkg", pkg);
        LocalBroadcaster.getInstance(getApplicationContext()).sendBroadcast(updated);
    }
}
