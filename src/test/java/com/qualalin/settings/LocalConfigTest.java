/*
 * Checks the local config screen, whose entries override RemoteConfig values while its switch is
 * on. The add helper opens the entry dialog from the fab, fills in key, value and type, and saves.
 * It then expects the dialog to be closed, whether or not the value was accepted.
 */
package com.qualalin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import app.core.RemoteConfig;
import com.android.launcher3.R;
import com.qualalin.adapter.config.local.LocalConfigActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import prefs.LocalConfigPrefs;

@RunWith(RobolectricTestRunner.class)
public class LocalConfigTest {
    /**
     * type is the view id of the radio button that picks the value's kind, such as optionOne or
     * optionTwo.
     */
    private static void add(LocalConfigActivity activity, String key, String value, int type) {
        activity.findViewById(R.id.fab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.nameInput)).setText(key);
        ((EditText) dialog.findViewById(R.id.emailInput)).setText(value);
        ((RadioButton) dialog.findViewById(type)).setChecked(true);
        dialog.findViewById(R.id.saveButton).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void addedOverrideAppliesLive() {
        LocalConfigActivity activity = Robolectric.buildActivity(LocalConfigActivity.class).setup().get();
        ((Switch) activity.findViewById(R.id.switchToggle)).setChecked(true);
        ShadowLooper.idleMainLooper();
        // Turning the switch on updates the RemoteConfig singleton directly, with no restart.
        assertTrue(RemoteConfig.getInstance().isLocalOverrideEnabled());

        add(activity, "enable_ads_in_main_setting", "true", R.id.optionOne);

        // The default passed is false, so true can only come from the override just added.
        assertTrue(RemoteConfig.getInstance().getBoolean("enable_ads_in_main_setting", false));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void longThatIsNoNumberIsNotSaved() {
        LocalConfigActivity activity = Robolectric.buildActivity(LocalConfigActivity.class).setup().get();

        // optionTwo is the type the test name calls long. The value soon is not a number, so
        // nothing is stored under the key.
        add(activity, "time_interval_app_inter", "soon", R.id.optionTwo);

        assertFalse(LocalConfigPrefs.getPreferences(activity).contains("time_interval_app_inter"));
    }
}
