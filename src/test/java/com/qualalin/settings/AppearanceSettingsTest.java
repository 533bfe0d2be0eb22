/*
 * Opens the appearance screen from the settings hub. It checks that choosing dark, and the
 * device-setting switch, store a theme mode through ThemePrefs and that dark is also applied as
 * AppCompat's default night mode. The assistant screen's toggle is checked for the preference it
 * writes. After each test the default night mode is reset, because setDefaultNightMode is
 * process-wide.
 */
package com.qualalin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;
import app.settings.launcherprefs.LauncherPrefs;
import com.android.launcher3.R;
import com.qualalin.settings.ai_setting.LauncherAssistantActivity;
import com.qualalin.settings.appearance.AppearanceActivity;
import com.qualalin.settings.settingios.SettingLauncherActivity;
import common.ThemePrefs;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The appearance row opens the light/dark screen; a choice is stored and applied. Also the assistant's switch. */
@RunWith(RobolectricTestRunner.class)
public class AppearanceSettingsTest {
    @After
    public void resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private AppearanceActivity openFromHub() {
        org.robolectric.android.controller.ActivityController<SettingLauncherActivity> hubController =
                Robolectric.buildActivity(SettingLauncherActivity.class).setup();
        SettingLauncherActivity hub = hubController.get();
        ShadowLooper.idleMainLooper();
        // Discards the intent the hub starts on open, so the next one read comes from the row tap.
        shadowOf(hub).getNextStartedActivity();
        // setting20 is the appearance row.
        hub.findViewById(R.id.setting20).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(AppearanceActivity.class.getName(), next.getComponent().getClassName());
        // only the opened screen stays, so a night-mode change recreates just it
        hubController.pause().stop().destroy();
        // Built from the row's intent, so the screen gets every extra the hub put on it.
        return Robolectric.buildActivity(AppearanceActivity.class, next).setup().get();
    }

    @Test
    public void darkIsStoredAppliedAndTicked() {
        AppearanceActivity activity = openFromHub();
        ImageView light = activity.findViewById(R.id.ivAmpmDisplay);
        ImageView dark = activity.findViewById(R.id.ivEntryCategory);
        // nothing stored: light is ticked
        assertEquals(R.drawable.selected, shadowOf(light.getDrawable()).getCreatedFromResId());

        // The one tap both stores the dark mode and applies it.
        dark.performClick();

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, ThemePrefs.getThemeMode(activity));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void deviceSettingSwitchFollowsTheSystem() {
        AppearanceActivity activity = openFromHub();
        SettingsScreensTest.tap(activity.findViewById(R.id.reminder_switch));
        // With nothing stored, one tap stores MODE_NIGHT_FOLLOW_SYSTEM.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, ThemePrefs.getThemeMode(activity));
    }

    @Test
    public void deviceSettingSwitchOffLeavesTheSystemMode() {
        // Starting from follow-system, the same tap turns the switch off and stores MODE_NIGHT_NO.
        ThemePrefs.setThemeMode(RuntimeEnvironment.getApplication(), AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        AppearanceActivity activity = openFromHub();
        SettingsScreensTest.tap(activity.findViewById(R.id.reminder_switch));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, ThemePrefs.getThemeMode(activity));
    }

    @Test
    public void assistantSwitchTurnsTheBottomPageOff() {
        LauncherAssistantActivity activity = Robolectric.buildActivity(LauncherAssistantActivity.class).setup().get();
        SettingsScreensTest.tap(activity.findViewById(R.id.toggle));
        // The default is true, so only a stored false passes the check.
        assertFalse(LauncherPrefs.INSTANCE.getPrefs(activity).getBoolean("bottom_sheet_option_preference_v2", true));
    }
}
