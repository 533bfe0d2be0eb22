/*
 * Tests the wallpaper preview screen. One test applies a real PNG as the wallpaper, and the other
 * covers a missing URI and an unreadable image. Both decide when to check through waitUntil, which
 * polls while running the main looper.
 */
package com.qualalin.common.activity.wallpaper_preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import com.android.launcher3.R;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPreviewActivityTest {

    /**
     * A null URI leaves the extra out entirely, which is the missing-URI case.
     */
    private static WallpaperPreviewActivity start(String uri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperPreviewActivity.class);
        if (uri != null) intent.putExtra("extra_wallpaper_uri", uri);
        return Robolectric.buildActivity(WallpaperPreviewActivity.class, intent).setup().get();
    }

    /**
     * Polls at most 500 times, sleeping 10 ms each time, and runs queued main-looper work after
     * each sleep. It returns quietly if the condition never holds.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void applySetsTheImageAsWallpaperAndClosesWithOk() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "preview.png");
        Bitmap source = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WallpaperPreviewActivity activity = start(Uri.fromFile(png).toString());

        // homeSubtitle is the view the test taps to apply the wallpaper.
        activity.findViewById(R.id.homeSubtitle).performClick();
        waitUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap set = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(set);
        // A width of 40 matches the source image, which shows that this bitmap reached the
        // wallpaper.
        assertEquals(40, set.getWidth());
    }

    @Test
    public void missingUriCancelsAndUnreadableImageShowsErrorAndStays() throws Exception {
        WallpaperPreviewActivity none = start(null);
        // Without the extra, the screen finishes during setup with RESULT_CANCELED.
        assertTrue(none.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());

        WallpaperPreviewActivity activity = start("file:///no/such/image.png");
        // The path does not exist, so applying fails when the image is read.
        activity.findViewById(R.id.homeSubtitle).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.errorMessage), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After the failure, the error toast shows, the screen stays open, the loading view is
        // hidden again and no system wallpaper is set.
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());
        assertNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
