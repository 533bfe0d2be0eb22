/*
 * Robolectric tests of home layout and navigation rules. Apps that do not fit on one page spill
 * onto the next, and a dial-handling app goes alone into the dock. A start that fails shows a
 * toast and returns false. Back and a new home intent bring the state manager back to NORMAL from
 * search, zero page and bottom page, and the workspace alpha follows each state.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherRulesTest {

    @Test
    public void appsBeyondOnePageGoOnTheNextAndThePhoneAppGoesInTheDock() {
        // Zero-padded labels (App 00 to App 24) make alphabetical order match install order, so
        // icon positions are predictable.
        for (int i = 0; i < 25; i++) {
            LauncherHomeTest.installApp(String.format("com.example.app%02d", i), String.format("App %02d", i));
        }
        LauncherHomeTest.installApp("com.example.phone", "Phone");
        ComponentName dialer = new ComponentName("com.example.phone", "com.example.phone.MainActivity");
        // A DIAL filter with the DEFAULT category marks Phone as the dialer, which the test
        // expects alone in the dock.
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(dialer, dial);

        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        Workspace workspace = launcher.getWorkspace();
        // Cells per page come from the grid columns times rows.
        int perPage = launcher.getDeviceProfile().numColumns * launcher.getDeviceProfile().numRows;
        // The page count is ceiling division over the 25 apps only, so Phone must not take a
        // workspace cell. For example, with 20 cells per page, (25 + 19) / 20 = 2 pages.
        assertEquals((25 + perPage - 1) / perPage, workspace.getPageCount());
        assertEquals(perPage, LauncherHomeTest.icons(workspace.getPageAt(0)).size());
        List<BubbleTextView> second = LauncherHomeTest.icons(workspace.getPageAt(1));
        // The second page starts with the app at index perPage, for example "App 20" with 20
        // cells. This assumes one page holds fewer than 25 icons.
        assertEquals(String.format("App %02d", perPage), second.get(0).getText().toString());
        List<BubbleTextView> dock = LauncherHomeTest.icons(launcher.getHotseat());
        assertEquals(1, dock.size());
        assertEquals("Phone", ((AppInfo) dock.get(0).getTag()).title.toString());
    }

    @Test
    public void anAppThatCannotStartLeavesTheHomeScreenWithAMessage() {
        // With activity checking on, starting a component that is not registered throws
        // ActivityNotFoundException instead of being recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        AppInfo gone = new AppInfo(new ComponentName("com.example.gone", "com.example.gone.Main"), "Gone",
                android.os.Process.myUserHandle(), null);

        // com.example.gone was never installed, so the start fails. startActivitySafely returns
        // false and shows the activity_not_found toast instead of throwing.
        assertFalse(launcher.startActivitySafely(null, gone.getIntent(), gone));
        assertEquals(launcher.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeAndBackReturnToTheNormalState() {
        // The search page reads the storage grant, which needs a storage volume on the host.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        launcher.getStateManager().goToState(LauncherState.SEARCH);
        assertTrue(launcher.isInState(LauncherState.SEARCH));
        // In search the workspace is fully transparent.
        assertEquals(0f, launcher.getWorkspace().getAlpha(), 0f);
        // the search pill above the dock is not drawn over the results
        assertFalse(launcher.findViewById(R.id.divider_bg).isShown());

        // Back from search returns to NORMAL and restores the workspace alpha to 1.
        launcher.onBackPressed();
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        assertEquals(1f, launcher.getWorkspace().getAlpha(), 0f);
        assertTrue(launcher.findViewById(R.id.divider_bg).isShown());

        // The zero page hides the workspace under it.
        launcher.getStateManager().goToState(LauncherState.ZERO_PAGE);
        assertEquals(0f, launcher.getWorkspace().getAlpha(), 0f);
        launcher.getStateManager().goToState(LauncherState.BOTTOM_PAGE);
        // A new MAIN/HOME intent, as from pressing home, brings the launcher back to NORMAL from
        // the bottom page.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertTrue(launcher.isInState(LauncherState.NORMAL));
    }
}
