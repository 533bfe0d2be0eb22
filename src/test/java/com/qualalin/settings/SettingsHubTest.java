/*
 * Tests the settings hub. Each row is tapped by its view id, and the intent the activity then
 * starts is checked for its target, action, data and extras. Setup checks that the settings
 * fragment is attached and consumes the notification-permission request of the first opening, so
 * each tap sees only its row's intent. The rating tests drive the Rate dialog, whose submit path
 * depends on the star count and on which apps can handle a web address.
 */
package com.qualalin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.RatingBar;

import app.settings.launcherprefs.LauncherPrefs;
import com.android.launcher3.R;
import com.qualalin.settings.animation.AnimationActivity;
import com.qualalin.settings.settingios.SettingLauncherActivity;
import com.qualalin.onboarding.language.LauncherLanguageActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {
    private SettingLauncherActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(SettingLauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The rows live in the fragment added under this tag, so findViewById can only find them
        // once it is attached.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT"));
        // the first opening asks for the notification permission
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * Taps a row, runs the posted work, and returns the next started intent, or null when the tap
     * started nothing.
     */
    private Intent tap(int id) {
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
    public void wallpaperRowOpensTheWallpaperStudio() {
        Intent next = tap(R.id.setting5);
        assertEquals("com.qualalin.settings.wallpaper.WallpaperSettingsActivity", next.getComponent().getClassName());
    }

    @Test
    public void setDefaultOpensHomeSettingsForTheLauncher() {
        // Set-default opens the system home settings with the launcher's component in the fragment
        // argument key, and records in prefs that a system screen was started.
        Intent next = tap(R.id.settingsCard);
        assertEquals("android.settings.HOME_SETTINGS", next.getAction());
        assertEquals(activity.getPackageName() + "/com.android.launcher3.Launcher",
                next.getStringExtra(":settings:fragment_args_key"));
        assertTrue(LauncherPrefs.INSTANCE.getPrefs(activity).getBoolean("start_system_activity", false));

    }

    @Test
    public void secondTapWithinASecondIsIgnored() {
        // The animation row has just started its screen, so a second row tapped at once must start
        // nothing.
        tap(R.id.setting7);
        activity.findViewById(R.id.setting19).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void policyRowOpensThePolicyPage() {
        // The policy row opens a plain view intent for its web page.
        Intent next = tap(R.id.setting13);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://policy.example/privacy-policy", next.getDataString());
    }

    /** The Rate row's dialog, given a number of stars and submitted. */
    private Dialog rate(int stars) {
        // Opens the Rate dialog; its rating bar and submit button are then driven directly.
        tap(R.id.setting11);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        dialog.findViewById(R.id.submitButton).performClick();
        return dialog;
    }

    @Test
    public void rateBelowFiveStarsMailsFeedback() {
        Dialog dialog = rate(3);
        // Fewer than five stars sends a mail intent with the subject in the mailto query, and the
        // dialog closes.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:feedback@mail.example?subject="));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void rateFiveStarsOpensTheStore() {
        rate(5);
        // Five stars opens the market details link for this package, pinned to the store app's
        // package.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.android.launcher3", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void rateFiveStarsWithoutTheStoreOpensTheWebAddress() {
        // no store app: only a browser takes https addresses
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        // Only a browser is registered for https views, and checkActivities(true) makes starts
        // with no resolving activity throw, so the market intent fails and the hub has to fall
        // back.
        IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
        https.addCategory(Intent.CATEGORY_DEFAULT);
        https.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, https);
        shadowOf(activity.getApplication()).checkActivities(true);
        Dialog dialog = rate(5);
        Intent web = shadowOf(activity).getNextStartedActivity();
        // The fallback is the store's web page with no package set; the failed start leaves the
        // dialog closed and the hub open.
        assertEquals("https://play.google.com/store/apps/details?id=com.android.launcher3", web.getDataString());
        assertNull(web.getPackage());
        assertTrue(!dialog.isShowing() && !activity.isFinishing());
    }

    @Test
    public void badgeRowOpensNotificationAccess() {
        // The badge row opens the notification-listener settings, keyed to the launcher's listener
        // service component.
        Intent badge = tap(R.id.setting10);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", badge.getAction());
        assertEquals(activity.getPackageName() + "/com.android.launcher3.notification.LauncherNotificationService",
                badge.getStringExtra(":settings:fragment_args_key"));
    }

    @Test
    public void languageRowOpensTheLanguageList() {
        Intent language = tap(R.id.setting17);
        assertEquals(LauncherLanguageActivity.class.getName(), language.getComponent().getClassName());
        // The language screen gets the settings flag and the 15 entries the hub passes in the list
        // extra.
        assertTrue(language.getBooleanExtra("extra_language_settings", false));
        assertEquals(15, language.getParcelableArrayListExtra("language_list_extra").size());
    }

    @Test
    public void openLauncherRowGoesHomeToThisLauncher() {
        Intent home = tap(R.id.setting1);
        // A home intent limited to this package must resolve to the launcher activity, so it
        // reaches this launcher whichever home app is default.
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(activity.getPackageName(), home.getPackage());
        assertEquals("com.android.launcher3.Launcher",
                activity.getPackageManager().resolveActivity(home, 0).activityInfo.name);
    }
}
