/*
 * Drives the last two first-run screens by hand: it builds the start wallpaper activity from an
 * explicit intent, clicks a view on it, and reads the intent it starts next. It then builds the
 * paywall from that same intent, clicks another view, and checks that the launcher is started with
 * the start type still set. Finally it sets up the launcher from that intent and reads the
 * first-time flag back from launcher prefs.
 */
package com.android.launcher3.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherConstants;
import com.android.launcher3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartPaymentStepTest {

    // Last first-run steps: skipping the start wallpaper opens the paywall with the choice; closing the
    // paywall unpaid (continue) opens the home screen with it, which ends the first run.
    @Test
    public void skippedWallpaperThenClosedPaywallOpensTheHomeScreen() {
        // The wallpaper activity is built from an explicit intent carrying the custom type extra
        // set to 1, the value this path is checked with.
        StartWallpaperActivity wallpaper = Robolectric.buildActivity(StartWallpaperActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartWallpaperActivity.class).putExtra("custom_type_extra", 1)).setup().get();
        wallpaper.findViewById(R.id.timeTextView).performClick();
        // Idling the main looper runs any work the click posted before the next started activity
        // is read.
        ShadowLooper.idleMainLooper();
        Intent payment = Shadows.shadowOf(wallpaper).getNextStartedActivity();
        assertEquals(LauncherStartPaymentActivity.class.getName(), payment.getComponent().getClassName());
        // getIntExtra falls back to 0 here, so reading -1 shows the extra really was put on the
        // intent rather than missing.
        assertEquals(-1, payment.getIntExtra(LauncherConstants.KEY_START_TYPE, 0));
        assertTrue(wallpaper.isFinishing());

        // The paywall is built from the exact intent the wallpaper started, so its extras reach it
        // as they would in the real handoff.
        LauncherStartPaymentActivity paywall = Robolectric.buildActivity(LauncherStartPaymentActivity.class, payment).setup().get();
        paywall.findViewById(R.id.helpIcon).performClick();
        ShadowLooper.idleMainLooper();
        Intent home = Shadows.shadowOf(paywall).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), home.getComponent().getClassName());
        assertEquals(-1, home.getIntExtra(LauncherConstants.KEY_START_TYPE, 0));
        assertTrue(paywall.isFinishing());

        // Setting up the launcher from the paywall's intent is what clears the flag read below;
        // the default of true means a missing key also fails the check.
        Robolectric.buildActivity(Launcher.class, home).setup();
        assertFalse(app.settings.launcherprefs.LauncherPrefs.INSTANCE.getPrefs(paywall)
                .getBoolean("FIRST_TIME_SHOW_KEY", true));
    }
}
