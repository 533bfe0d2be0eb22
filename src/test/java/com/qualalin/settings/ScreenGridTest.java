/*
 * Tests the grid-size screen reached from the settings hub, under Robolectric. Setup clears the
 * launcher preferences, opens the hub, taps its grid row and builds the grid activity from the
 * intent the hub started. Each test picks a tab, whose label text after the "x" is a row count,
 * and presses the arrow. A larger count is stored at once and the screen finishes, while a smaller
 * one waits for a confirmation dialog.
 */
package com.qualalin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import app.settings.launcherprefs.LauncherPrefs;
import com.android.launcher3.R;
import com.qualalin.settings.grid.ScreenGridActivity;
import com.qualalin.settings.settingios.SettingLauncherActivity;
import com.qualalin.themes.view.IOSTabView;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import com.android.launcher3.Launcher;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The screen-grid row opens the grid sizes; a chosen size is stored, fewer rows only after confirming. */
@RunWith(RobolectricTestRunner.class)
public class ScreenGridTest {
    private ScreenGridActivity activity;

    @Before
    public void open() {
        // Cleared and committed synchronously before any screen is built, so the preselected tab
        // reflects defaults and not a row count stored by an earlier test.
        LauncherPrefs.INSTANCE.getPrefs(RuntimeEnvironment.getApplication()).edit().clear().commit();
        SettingLauncherActivity hub = Robolectric.buildActivity(SettingLauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The hub's first start is the notification-permission request of its first opening;
        // consuming it leaves the grid screen's intent as the next one.
        shadowOf(hub).getNextStartedActivity();
        hub.findViewById(R.id.setting16).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(ScreenGridActivity.class.getName(), next.getComponent().getClassName());
        // Built from the hub's own intent so the grid screen receives the same extras the real
        // launch carries.
        activity = Robolectric.buildActivity(ScreenGridActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Tabs are indexed left to right; the tests treat index 0 as the smaller size and index 2 as
     * the larger.
     */
    private TextView tab(int index) {
        return (TextView) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(index);
    }

    private Integer storedRows() {
        return LauncherPrefs.INSTANCE.getRowCount("phone");
    }

    @Test
    public void moreRowsAreStoredOnSave() {
        IOSTabView tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getChildCount());
        assertEquals(1, tabs.getSelectedItem());
        // A label such as "4x6" splits into {"4", "6"}, so size[1] is the row count the last tab
        // offers.
        String[] size = tab(2).getText().toString().split("x");
        // the home has the rows the grid screen shows as chosen
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        // The preselected middle tab must match the home's first page, which has four columns and
        // that row count.
        assertEquals(tab(1).getText().toString(), "4x" + home.get().getWorkspace().getPageAt(0).getCountY());

        tab(2).performClick();
        activity.findViewById(R.id.iv_arrow).performClick();

        // The count is larger than the shown one, so no dialog is involved and the arrow tap alone
        // stores it.
        assertEquals(Integer.valueOf(size[1]), storedRows());
        assertTrue(activity.isFinishing());
        // The home re-reads the grid on resume, so its first page must now have the new row count.
        home.pause().resume();
        assertEquals(Integer.parseInt(size[1]), home.get().getWorkspace().getPageAt(0).getCountY());
    }

    @Test
    public void fewerRowsNeedConfirming() {
        String more = tab(2).getText().toString().split("x")[1];
        String fewer = tab(0).getText().toString().split("x")[1];
        // Storing the larger count first makes the first tab a reduction, which is the case that
        // asks for confirmation.
        LauncherPrefs.INSTANCE.setRowCount(Integer.parseInt(more), "phone");

        tab(0).performClick();
        activity.findViewById(R.id.iv_arrow).performClick();
        // Lets the posted dialog show before it is looked up.
        ShadowLooper.idleMainLooper();

        // nothing is written before the dialog is confirmed
        assertEquals(Integer.valueOf(more), storedRows());
        assertFalse(activity.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup buttons = dialog.findViewById(R.id.buttonContainer);
        // The first child of the button container confirms; only then are the rows written and the
        // screen closed.
        buttons.getChildAt(0).performClick();

        assertEquals(Integer.valueOf(fewer), storedRows());
        assertTrue(activity.isFinishing());
    }
}
