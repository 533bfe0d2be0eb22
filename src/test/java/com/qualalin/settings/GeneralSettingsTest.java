/*
 * Opens the general settings screen from the hub and checks that its switches and icon-size slider
 * write LauncherPrefs values that a newly built Launcher honours. Setup clears those preferences
 * with a synchronous commit so each test starts from defaults. It then replays the hub's start
 * intent into a GeneralActivity and keeps that activity's controller for later lifecycle steps.
 * Home-screen results are read through LauncherHomeTestAccess, which installs fake apps and lists
 * workspace icons.
 */
package com.qualalin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.launcher.ServiceLocator;
import app.settings.launcherprefs.LauncherPrefs;
import android.view.WindowManager;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.IconPackManager;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherHomeTestAccess;
import com.android.launcher3.R;
import com.qualalin.settings.general.GeneralActivity;
import com.qualalin.settings.settingios.SettingLauncherActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The general row opens icon size and layout switches; choices are stored for the home screen. */
@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsTest {
    /**
     * Kept so a test can drive pause and stop, after which the icon size is expected to be stored.
     */
    private ActivityController<GeneralActivity> controller;
    private GeneralActivity activity;

    @Before
    public void open() {
        LauncherPrefs.INSTANCE.getPrefs(RuntimeEnvironment.getApplication()).edit().clear().commit();
        // what the application registers at start (LauncherApplication is not built yet)
        ServiceLocator.INSTANCE.registerIconPackManager(c -> IconPackManager.getInstance(c));
        SettingLauncherActivity hub = Robolectric.buildActivity(SettingLauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Drops any activity the hub started during setup, so the next read is the general screen.
        shadowOf(hub).getNextStartedActivity();
        hub.findViewById(R.id.setting3).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(GeneralActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(GeneralActivity.class, next).setup();
        activity = controller.get();
    }

    private SharedPreferences prefs() {
        return LauncherPrefs.INSTANCE.getPrefs(activity);
    }

    /**
     * Collects icon labels in the order the workspace helper returns them, which the arrange test
     * compares against.
     */
    private static List<String> labels(Launcher launcher) {
        List<String> labels = new ArrayList<>();
        for (BubbleTextView icon : LauncherHomeTestAccess.icons(launcher.getWorkspace())) labels.add(icon.getText().toString());
        return labels;
    }

    @Test
    public void autoArrangePutsANewAppInItsPlaceByName() {
        LauncherHomeTestAccess.installApp("com.example.beta", "Beta");
        LauncherHomeTestAccess.installApp("com.example.gamma", "Gamma");
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        // off: a new app comes after the ones already shown
        LauncherHomeTestAccess.installApp("com.example.alpha", "Alpha");
        // With auto arrange off, installing Alpha after the home was built and then reloading
        // appends it: Beta, Gamma, Alpha.
        home.get().loadApps();
        assertEquals(List.of("Beta", "Gamma", "Alpha"), labels(home.get()));

        SettingsScreensTest.tap(activity.findViewById(R.id.extraSwitch));
        // The getBoolean default is false, so true here proves the switch wrote the key.
        assertTrue(prefs().getBoolean("pref_auto_arrange", false));
        // A pause and resume of the same home, with no new install, is all it takes for the order
        // to become alphabetical.
        home.pause().resume();

        assertEquals(List.of("Alpha", "Beta", "Gamma"), labels(home.get()));
    }

    @Test
    public void fullScreenHidesTheHomeStatusBar() {
        SettingsScreensTest.tap(activity.findViewById(R.id.optionSwitch));

        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Checks the FULLSCREEN bit on the window of a home built after the switch was tapped.
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void biggestIconSizeIsStoredWhenLeaving() {
        TextView percent = activity.findViewById(R.id.sliderLabel);
        assertEquals("100%", percent.getText().toString());
        View slider = activity.findViewById(R.id.slider);
        long now = SystemClock.uptimeMillis();
        // A down and an up at x equal to the slider's width press its far end, moving it from 100%
        // to its top value, 120%.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, slider.getWidth(), 1, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, slider.getWidth(), 1, 0));
        assertEquals("120%", percent.getText().toString());

        controller.pause().stop();

        // The defaults are 100 and false, so these pass only if leaving the screen wrote both
        // keys.
        assertEquals(120, prefs().getInt("app_icon_size_change_v2", 100));
        assertTrue(prefs().getBoolean("pending_update_app_icon_size_change", false));

        // the home draws its icons and labels a fifth bigger
        LauncherHomeTestAccess.installApp("com.example.maps", "Maps");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        DeviceProfile profile = launcher.getDeviceProfile();
        // The icon is 120% of the base size, rounded: a base of 48 pixels gives 48 × 1.2 = 57.6,
        // rounded to 58.
        assertEquals(Math.round(profile.iconSize * 1.2f), profile.iconSizePx);
        BubbleTextView icon = LauncherHomeTestAccess.icons(launcher.getWorkspace()).get(0);
        assertEquals(profile.iconSizePx, icon.getIcon().getBounds().width());
        // Label text scales by the same factor: at a scaled density of 1.0, 12 × 1.0 × 1.2 = 14.4,
        // which rounds to 14.
        assertEquals(Math.round(12 * launcher.getResources().getDisplayMetrics().scaledDensity * 1.2f), icon.getTextSize(), 0f);
        // The default here is true, so the check passes only if the pending flag was written back
        // as false once the home applied the size.
        assertTrue(!prefs().getBoolean("pending_update_app_icon_size_change", true));
    }
}
