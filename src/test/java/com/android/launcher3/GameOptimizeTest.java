/*
 * Checks that tapping the home icon of an app whose package is marked as a game shows a dialog
 * with a countdown instead of starting the app at once. The test installs the app through
 * LauncherHomeTest's helper and sets the game category on the shadow package manager's stored
 * package info before the Launcher is built. It then advances the main looper in one-second steps,
 * first to read the countdown text and then to see the app start and the dialog close.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameOptimizeTest {

    @Test
    public void aGameOpensAfterTheCountdownWithNoAdFill() throws Exception {
        LauncherHomeTest.installApp("com.example.racing", "Racing");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // This must happen before the Launcher is built, so that the icon it loads at startup sees
        // the game category.
        shadowOf(pm).getInternalMutablePackageInfo("com.example.racing").applicationInfo.category =
                ApplicationInfo.CATEGORY_GAME;
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        LauncherHomeTest.icons(launcher.getWorkspace()).get(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing has started yet because the launch waits behind the dialog.
        assertNull(shadowOf(launcher).getNextStartedActivity());

        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        TextView countdown = dialog.findViewById(R.id.title_6);
        // After one simulated second, the dialog title holds the countdown template filled with
        // "5".
        assertEquals(launcher.getString(R.string.opt_countdown_tmpl, "5"), countdown.getText().toString());

        // Six more simulated seconds take the countdown past its end, so the app has been started
        // and the dialog dismissed.
        for (int i = 0; i < 6; i++) ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.example.racing", started.getComponent().getPackageName());
        assertFalse(dialog.isShowing());
    }
}
