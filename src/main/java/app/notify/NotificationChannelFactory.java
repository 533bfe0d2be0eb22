/*
 * Wraps the NotificationChannel constructor, which exists only on API 26 and above, so callers
 * must check the version first.
 */
package app.notify;

import android.app.NotificationChannel;

abstract public class NotificationChannelFactory {
    static public NotificationChannel createNotificationChannel(String channelID, CharSequence name, int importance) {
        return new NotificationChannel(channelID, name, importance);
    }
}
