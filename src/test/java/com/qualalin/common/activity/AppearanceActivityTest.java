/*
 * Checks that tapping the Dark row on the appearance screen sets AppCompat's night mode and saves
 * the choice read back by ThemeHelper.
 */
package com.qualalin.common.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import com.android.launcher3.R;
import core.ThemeHelper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppearanceActivityTest {
    @After
    public void resetNightMode() {
        // The default night mode is global to the process, so it is put back to follow-system
        // after the test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void tappingDarkAppliesAndStoresNightMode() {
        AppearanceActivity activity = Robolectric.buildActivity(AppearanceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // RecyclerView creates child rows only during layout, so it is measured and laid out at
        // 1080×1920 before children are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Child 1 is expected to be the Dark row, which the title check confirms.
        View dark = list.getChildAt(1);
        assertEquals("Dark", ((TextView) dark.findViewById(R.id.titleText)).getText().toString());

        dark.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The stored choice must match the applied mode.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, ThemeHelper.getSelectedTheme(activity));
    }
}
