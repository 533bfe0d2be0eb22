package com.android.launcher3.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.launcher3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LauncherOnboardingActivityTest {

    // The pages keep their window's size (laid out at another size while a page turns, the pager never settles).
    private static TextView currentButton(ViewPager2 pager) {
        ShadowLooper.idleMainLooper();
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.findViewById(R.id.titleText);
    }

    // First-run intro pages: Next walks the four pages; Start on the last one opens the start wallpaper
    // step (custom type 1) once the start interstitial has had its chance to load; a second tap on
    // Start opens nothing more.
    @Test
    public void nextWalksThePagesAndStartOpensTheWallpaperStep() throws Exception {
        LauncherOnboardingActivity activity = Robolectric.buildActivity(LauncherOnboardingActivity.class).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getItemCount());

        for (int page = 0; page < 3; page++) {
            TextView next = currentButton(pager);
            assertEquals("Next", next.getText().toString());
            next.performClick();
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(page + 1, pager.getCurrentItem());
        }
        TextView start = currentButton(pager);
        assertEquals("Start", start.getText().toString());
        start.performClick();
        start.performClick();

        Intent started = null;
        // The interstitial helper starts the next step and finishes on a background thread.
        for (int i = 0; i < 250 && (started == null || !activity.isFinishing()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            if (started == null) started = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(StartWallpaperActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("custom_type_extra", -1));
        assertTrue(activity.isFinishing());
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
