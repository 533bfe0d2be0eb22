package com.android.launcher3.notification

import android.service.notification.StatusBarNotification
import com.android.launcher3.util.NotificationInfo

/**
 * Gets the notifications LauncherNotificationService sees.
 */
interface NotificationListener {
    fun onNotificationPosted(info: NotificationInfo, key: String, skippable: Boolean)

    fun onNotificationRemoved(info: NotificationInfo, key: String)

    fun onNotificationsLoaded(notifications: MutableList<StatusBarNotification>)
}
