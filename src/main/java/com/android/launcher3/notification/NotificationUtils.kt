package com.android.launcher3.notification

import android.service.notification.StatusBarNotification

/**
 * Notification keys: the system's key of each notification.
 */
object NotificationUtils {
    fun getKey(sbn: StatusBarNotification): String = sbn.key

    /** The keys, without repeats, in their order. */
    fun extractKeysOnly(keys: List<String>): List<String> = keys.distinct()
}
