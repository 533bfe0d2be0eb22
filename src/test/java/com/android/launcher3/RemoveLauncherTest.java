/*
 * Tests the uninstall feedback screen. Its delete control starts ACTION_DELETE for this app's own
 * package, and its close control finishes the activity. Both tests build the activity with an
 * ACTION_VIEW intent and run the main looper before looking up views inside the fragment
 * container.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.android.launcher3.remove.UninstallFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RemoveLauncherTest {

    @Test
    public void theFeedbackScreenAsksTheSystemToUninstallThisApp() {
        Intent shortcut = new Intent(Intent.ACTION_VIEW);
        UninstallFeedbackActivity activity = Robolectric.buildActivity(UninstallFeedbackActivity.class, shortcut)
                .setup().get();
        ShadowLooper.idleMainLooper();

        // The delete control sits in the fragment shown in fragment_container, so it is looked up
        // there after the looper has run.
        View delete = activity.findViewById(R.id.fragment_container).findViewById(R.id.subtitle_text);
        delete.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        // The data is this app's own package URI, so the system uninstall flow targets the
        // launcher itself.
        assertEquals("package:" + activity.getPackageName(), started.getDataString());
    }

    @Test
    public void closeLeavesTheFeedbackScreen() {
        UninstallFeedbackActivity activity = Robolectric.buildActivity(UninstallFeedbackActivity.class, new Intent(Intent.ACTION_VIEW))
                .setup().get();
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.icon_2).performClick();

        assertTrue(activity.isFinishing());
    }
}
