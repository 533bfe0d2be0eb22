/*
 * Checks that notifications delivered to the launcher's listener service change the badge count on
 * the matching app's icon, one per notification, and that removal clears them. The sbn helper
 * builds a StatusBarNotification for the current user, with an optional title. The test posts and
 * removes these, then runs the main looper before reading the counts.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.android.launcher3.notification.LauncherNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationBadgeTest {

    private static StatusBarNotification sbn(String pkg, int id, String title) {
        Notification n = new Notification();
        // A null title leaves the extras without a title or text, which the service treats as
        // giving no badge.
        if (title != null) n.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, n, Process.myUserHandle(), null, 0L);
    }

    @Test
    public void aPostedNotificationCountsOnItsAppsIconAndARemovedOneClearsIt() {
        LauncherHomeTest.installApp("com.example.chat", "Chat");
        LauncherHomeTest.installApp("com.example.mail", "Mail");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        LauncherNotificationService service = Robolectric.buildService(LauncherNotificationService.class).create().get();
        List<BubbleTextView> icons = LauncherHomeTest.icons(launcher.getWorkspace());
        // Icons come back sorted by label, so Chat is first and Mail second.
        BubbleTextView chat = icons.get(0);
        BubbleTextView mail = icons.get(1);

        StatusBarNotification first = sbn("com.example.chat", 1, "Hi");
        service.onNotificationPosted(first);
        service.onNotificationPosted(sbn("com.example.chat", 2, "Hello"));
        // A notification with neither title nor text gives no badge.
        service.onNotificationPosted(sbn("com.example.mail", 3, null));
        // The counts are read only after the main looper has run the work queued by the service.
        ShadowLooper.idleMainLooper();
        assertEquals(2, chat.getNotificationCount());
        assertEquals(0, mail.getNotificationCount());

        service.onNotificationRemoved(first);
        // The notification is removed through a new object with the same package and id, so the
        // match goes by those fields, not object identity.
        service.onNotificationRemoved(sbn("com.example.chat", 2, "Hello"));
        ShadowLooper.idleMainLooper();
        assertEquals(0, chat.getNotificationCount());
    }
}
