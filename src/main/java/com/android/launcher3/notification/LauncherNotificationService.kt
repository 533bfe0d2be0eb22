/*
 * Relays system notifications to the one registered NotificationListener in the launcher. The
 * running service stores itself and its running and connected flags in companion state, so static
 * callers reach it only while the listener is connected. Posted and removed notifications are
 * forwarded one at a time with their key. A full reload reads the active notifications on a
 * coroutine, drops the skippable ones and passes the list on. A settings observer registered on
 * connect asks the system to unbind once badging is turned off.
 */
package com.android.launcher3.notification

import android.app.Notification
import android.content.Intent
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.text.TextUtils
import android.util.Log
import com.android.launcher3.util.NotificationInfo
import com.android.launcher3.util.NotificationSettings
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LauncherNotificationService : NotificationListenerService() {
    /**
     * Cancelled in onDestroy, so a reload still in progress stops with the service.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    private var badgingObserver: NotificationSettings.BadgingObserver? = null

    companion object {
        @Volatile
        private var instance: LauncherNotificationService? = null
        /**
         * Only one listener is held; registering another replaces it.
         */
        private var listener: NotificationListener? = null
        private var listenerConnected = false
        private var serviceRunning = false

        private fun getListener() = listener

        @Synchronized
        fun getConnectedService(): LauncherNotificationService? {
            // The instance is set at construction, but callers get null until onListenerConnected
            // has run and again after a disconnect.
            return if (listenerConnected) instance else null
        }

        fun registerListener(listener: NotificationListener) {
            this.listener = listener
            val connectedService = getConnectedService()
            // When connected, the reload delivers results through onNotificationsLoaded; when the
            // service is running but not yet connected, nothing is sent here because the reload in
            // onListenerConnected will deliver.
            if (connectedService != null) {
                connectedService.reloadAllNotifications()
            } else if (!serviceRunning) {
                // With no running service, an empty list is delivered at once so the listener is
                // not left waiting.
                getListener()?.onNotificationsLoaded(ArrayList())
            }
        }

        fun clearListener() {
            listener = null
        }
    }

    init {
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        serviceRunning = true
        
        badgingObserver = object : NotificationSettings.BadgingObserver(contentResolver) {
            override fun onBadgingChanged(badgingEnabled: Boolean) {
                if (!badgingEnabled) {
                    // Once the system unbinds, onListenerDisconnected clears the connected flag
                    // and unregisters this observer.
                    requestUnbind()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        serviceRunning = false
        scope.coroutineContext.cancel()
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        listenerConnected = true
        
        // Paired with unregister in onListenerDisconnected.
        badgingObserver?.register("notification_badging")
        
        reloadAllNotifications()
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        listenerConnected = false
        badgingObserver?.unregister()
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        super.onNotificationPosted(sbn)
        getListener()?.onNotificationPosted(
            NotificationInfo.fromStatusBarNotification(sbn),
            NotificationUtils.getKey(sbn),
            isSkippable(sbn)
        )
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        super.onNotificationRemoved(sbn)
        getListener()?.onNotificationRemoved(
            NotificationInfo.fromStatusBarNotification(sbn),
            NotificationUtils.getKey(sbn)
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    // Group summaries and notifications without title and text are skipped.
    private fun isSkippable(sbn: StatusBarNotification): Boolean {
        val title = sbn.notification.extras.getCharSequence(Notification.EXTRA_TITLE)
        val text = sbn.notification.extras.getCharSequence(Notification.EXTRA_TEXT)
        // A notification with an empty title and a null text counts as empty and is skipped; a
        // group summary is skipped even if it has text.
        val isEmptyTitleAndText = TextUtils.isEmpty(title) && TextUtils.isEmpty(text)
        val isGroupSummary = (sbn.notification.flags and Notification.FLAG_GROUP_SUMMARY) != 0
        return isGroupSummary || isEmptyTitleAndText
    }

    fun cancelByKey(key: String) {
        cancelNotification(key)
    }

    fun getActiveNotificationsFor(keys: List<String>?): List<StatusBarNotification> {
        // A null key list is treated as empty.
        val extractedKeys = NotificationUtils.extractKeysOnly(keys ?: emptyList())
        return getActiveNotifications(extractedKeys.toTypedArray()).toList()
    }

    fun reloadAllNotifications() {
        scope.launch(object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Log.e("LauncherNotification", "reloadAllNotifications: ", exception)
            }
        }) {
            // Any exception here is logged by the handler above instead of propagating.
            val notifications = getActiveNotifications()
            val filtered = withContext(Dispatchers.IO) {
                notifications.filter { !isSkippable(it) }
            }
            // If the listener was cleared while filtering ran, the result is discarded.
            getListener()?.onNotificationsLoaded(filtered.toMutableList())
        }
    }
}
