/*
 * Checks the settings hub's functions tab and the standalone function list: the tab's footer, list
 * and pager counts, opening a feature by its class name, and closing through the header image. It
 * also checks that recreating the hub keeps whichever tab was shown, found by the tags
 * FUNCTION_FRAGMENT and SETTINGS_FRAGMENT, without adding a second copy of either fragment.
 */
package com.qualalin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.launcher3.R;
import com.qualalin.settings.settingios.SettingLauncherActivity;
import com.qualalin.settings.settingios.fragment.LauncherFunctionActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ui.viewmodel.ModeViewModel;

@RunWith(RobolectricTestRunner.class)
public class FunctionsTest {
    @Test
    public void functionsTabListsFeaturesAndPromotedApps() {
        SettingLauncherActivity activity = Robolectric.buildActivity(SettingLauncherActivity.class).setup().get();
        TextView functions = activity.findViewById(R.id.tabFunctions);
        assertEquals("Functions", functions.getText().toString());
        functions.performClick();
        // The main looper is idled after the click so any work the tab switch posts has run before
        // the checks.
        ShadowLooper.idleMainLooper();

        assertTrue(functions.isSelected());
        // requireView throws if the fragment's view was never created, so this also checks that
        // the tab was inflated.
        View tab = activity.getSupportFragmentManager().findFragmentByTag("FUNCTION_FRAGMENT").requireView();
        assertTrue(tab.isShown());
        assertEquals("Functions", ((TextView) tab.findViewById(R.id.footerText)).getText().toString());
        // Six entries are expected in the grid list and four pages in the pager.
        assertEquals(6, ((RecyclerView) tab.findViewById(R.id.pagerList)).getAdapter().getItemCount());
        assertEquals(4, ((ViewPager2) tab.findViewById(R.id.viewPager)).getAdapter().getItemCount());
        // fewer than eight functions: no "see more"
        assertEquals(View.GONE, tab.findViewById(R.id.captionText).getVisibility());
    }

    @Test
    public void functionListOpensAFeatureAndBackCloses() {
        LauncherFunctionActivity activity = Robolectric.buildActivity(LauncherFunctionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // Both dimensions are EXACTLY, so a 1920-pixel-tall pass lays out every row. getChildAt(4)
        // below relies on the fifth row being a real child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Clock", ((TextView) list.getChildAt(4).findViewById(R.id.title)).getText().toString());

        // a feature opens by its class name
        list.getChildAt(1).performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        // The second row starts the wallpaper screen, named by its fully qualified class name.
        assertEquals("com.qualalin.settings.wallpaper.WallpaperSettingsActivity", next.getComponent().getClassName());

        // bodyImg acts as the back control here: tapping it finishes the activity.
        activity.findViewById(R.id.bodyImg).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedHubKeepsTheFunctionsTabWithoutDuplicates() {
        org.robolectric.android.controller.ActivityController<SettingLauncherActivity> controller =
                Robolectric.buildActivity(SettingLauncherActivity.class).setup();
        // Mode 1 is the state that the assertions after recreation treat as the functions tab
        // being shown.
        new ViewModelProvider(controller.get()).get(ModeViewModel.class).setMode(1);
        ShadowLooper.idleMainLooper();

        controller.recreate();
        ShadowLooper.idleMainLooper();

        SettingLauncherActivity activity = controller.get();
        // Exactly two fragments after recreation means the restored ones were reused and no fresh
        // copies were added on top.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("FUNCTION_FRAGMENT").requireView().isShown());
        // The settings fragment still exists after recreation but must not be visible.
        assertTrue(!activity.getSupportFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT").isVisible());
    }

    @Test
    public void recreatedHubKeepsTheSettingsTabAfterFunctionsWasShown() {
        org.robolectric.android.controller.ActivityController<SettingLauncherActivity> controller =
                Robolectric.buildActivity(SettingLauncherActivity.class).setup();
        // Showing functions first and then going back to settings checks that the restored tab is
        // the last one chosen, not the first one shown.
        controller.get().findViewById(R.id.tabFunctions).performClick();
        ShadowLooper.idleMainLooper();
        controller.get().findViewById(R.id.tabSettings).performClick();
        ShadowLooper.idleMainLooper();

        controller.recreate();
        ShadowLooper.idleMainLooper();

        SettingLauncherActivity activity = controller.get();
        assertTrue(activity.findViewById(R.id.tabSettings).isSelected());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT").requireView().isShown());
        assertTrue(!activity.getSupportFragmentManager().findFragmentByTag("FUNCTION_FRAGMENT").isVisible());
    }
}
