package com.qualalin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RatingBar;

import app.settings.launcherprefs.LauncherPrefs;
import com.android.launcher3.R;
import com.qualalin.settings.animation.AnimationActivity;
import com.qualalin.settings.settingios.SettingLauncherActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {
    private SettingLauncherActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(SettingLauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT"));
        // the first opening asks for the notification permission
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    private Intent tap(int id) {
        // rows ignore a click within a second of the previous one
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void animationRowOpensAnimationScreen() {
        Intent next = tap(R.id.setting7);
        assertEquals(AnimationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void setDefaultOpensHomeSettingsForTheLauncher() {
        Intent next = tap(R.id.settingsCard);
        assertEquals("android.settings.HOME_SETTINGS", next.getAction());
        assertEquals(activity.getPackageName() + "/com.android.launcher3.Launcher",
                next.getStringExtra(":settings:fragment_args_key"));
        assertTrue(LauncherPrefs.INSTANCE.getPrefs(activity).getBoolean("start_system_activity", false));

    }

    @Test
    public void secondTapWithinASecondIsIgnored() {
        tap(R.id.setting7);
        activity.findViewById(R.id.setting19).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void policyRowOpensThePolicyPage() {
        Intent next = tap(R.id.setting13);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://policy.example/privacy-policy", next.getDataString());
    }

    @Test
    public void rateBelowFiveStarsMailsFeedbackElseOpensTheStore() {
        tap(R.id.setting11);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(3);
        dialog.findViewById(R.id.submitButton).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:feedback@mail.example?subject="));
        assertTrue(!dialog.isShowing());

        tap(R.id.setting11);
        dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(5);
        dialog.findViewById(R.id.submitButton).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.android.launcher3", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }
}
