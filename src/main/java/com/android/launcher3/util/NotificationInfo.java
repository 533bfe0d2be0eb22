package com.android.launcher3.util;

import android.os.UserHandle;
import android.service.notification.StatusBarNotification;

import java.util.Objects;

/**
 * The package and user a notification belongs to; the key the badge counts are kept under.
 */
public class NotificationInfo {
    public final String packageName;
    public final UserHandle user;

    public NotificationInfo(String packageName, UserHandle user) {
        this.packageName = packageName;
        this.user = user;
    }

    public static NotificationInfo fromStatusBarNotification(StatusBarNotification sbn) {
        return new NotificationInfo(sbn.getPackageName(), sbn.getUser());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NotificationInfo)) return false;
        NotificationInfo other = (NotificationInfo) o;
        return Objects.equals(packageName, other.packageName) && Objects.equals(user, other.user);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, user);
    }
}
