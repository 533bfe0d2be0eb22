/*
 * Tests the search settings screen. Each test starts from cleared launcher preferences, toggles a
 * SwitchView with the touch-based tap helper from SettingsScreensTest, and checks the boolean
 * stored under that switch's key and what the screen shows or hides. The usage-access case denies
 * the app op, then builds a new activity so that it starts without access.
 */
package com.qualalin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AppOpsManager;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.settings.launcherprefs.LauncherPrefs;
import com.android.launcher3.R;
import com.qualalin.settings.custom.SwitchView;
import com.qualalin.settings.search.SearchSettingActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SearchSettingTest {
    private SearchSettingActivity activity;

    @Before
    public void open() {
        // LauncherPrefs keeps one preferences object for the process; start each test from defaults
        LauncherPrefs.INSTANCE.getPrefs(RuntimeEnvironment.getApplication()).edit().clear().commit();
        activity = Robolectric.buildActivity(SearchSettingActivity.class).setup().get();
    }

    @Test
    public void contactsOffIsStoredForSearch() {
        SwitchView contacts = activity.findViewById(R.id.contacts_switch);
        // Contacts search is on by default, so one tap must store false.
        assertTrue(contacts.isChecked());

        // Switches are toggled through touch events rather than performClick.
        SettingsScreensTest.tap(contacts);

        // Reading with a default of true makes the assertion fail if nothing was written.
        assertFalse(LauncherPrefs.INSTANCE.getPrefs(activity).getBoolean("s_contacts", true));
    }

    @Test
    public void appSuggestionsOffHidesSmartSuggestions() {
        SettingsScreensTest.tap(activity.findViewById(R.id.app_suggestion_switch));

        assertFalse(LauncherPrefs.INSTANCE.getPrefs(activity).getBoolean("s_app_suggestion", true));
        // Turning app suggestions off hides both the smart-suggestions switch and its hint text.
        assertEquals(View.GONE, activity.findViewById(R.id.smart_suggestions_setting).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.hide_app_txt).getVisibility());
    }

    @Test
    public void smartSuggestionsWithoutUsageAccessAskAndDefaultTurnsItOff() {
        // usage access not granted (op 43 is OP_GET_USAGE_STATS)
        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        Shadows.shadowOf(appOps).setMode(43, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_IGNORED);
        // A new instance is needed because the one built in open was created before the mode
        // change.
        activity = Robolectric.buildActivity(SearchSettingActivity.class).setup().get();
        SwitchView smart = activity.findViewById(R.id.smart_suggestions_setting);
        // Without usage access the smart switch starts off, and tapping it opens a dialog asking
        // for access instead of turning it on.
        assertFalse(smart.isChecked());
        SettingsScreensTest.tap(smart);
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Allow usage access", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        LinearLayout buttons = dialog.findViewById(R.id.buttonContainer);
        assertEquals("Use default", ((Button) buttons.getChildAt(0)).getText().toString());

        // "Use default" closes the dialog, leaves the switch and the stored setting off, and
        // writes false under show_setup_search.
        buttons.getChildAt(0).performClick();

        assertFalse(dialog.isShowing());
        assertFalse(smart.isChecked());
        assertFalse(LauncherPrefs.INSTANCE.isSmartSuggestionEnabled(activity));
        assertFalse(LauncherPrefs.INSTANCE.getPrefs(activity).getBoolean("show_setup_search", true));
    }
}
