/*
 * Tests how WallpaperSettingsActivity handles ACTION_ATTACH_DATA. With an image URI it shows
 * WallpaperFragment, whose pager ends up holding that one image; with no data it shows
 * WallpaperPreviewFragment. The catalogue server is started once for the class.
 */
package com.qualalin.settings.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;
import app.wallpaper2.WallpaperFragment;
import app.wallpaper2.WallpaperPreviewFragment;
import com.android.launcher3.R;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AttachDataTest {
    // The studio loads its collections from the catalogue; the stand-in on 127.0.0.1 serves them.
    @BeforeClass
    public static void startCatalogue() {
        catalogueserver.CatalogueServer.start();
    }


    // "Use as" from another app (ATTACH_DATA with an image) opens the studio's editor with that image.
    @Test
    public void attachDataOpensTheEditorWithTheImage() throws Exception {
        // Grants media read permission before the activity starts, so its permission check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.png");
        // A 60 × 120 blue PNG written to the cache dir gives the intent a real file URI to decode.
        Bitmap source = Bitmap.createBitmap(60, 120, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(png)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Sets an explicit component so the intent goes straight to the studio, with the file URI
        // as its data.
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA, Uri.fromFile(png), RuntimeEnvironment.getApplication(), WallpaperSettingsActivity.class);
        WallpaperSettingsActivity activity = Robolectric.buildActivity(WallpaperSettingsActivity.class, intent).setup().get();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(shown instanceof WallpaperFragment);
        ViewPager2 pager = shown.requireView().findViewById(R.id.wallpaper_pager);
        // Loading is asynchronous, so the test polls until the pager has pages before counting
        // them.
        WallpaperStudioTest.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() > 0);
        // Exactly one page, which is the shared image.
        assertEquals(1, pager.getAdapter().getItemCount());
    }

    // Rule: ATTACH_DATA without an image is no request; the studio opens on its list of wallpapers.
    @Test
    public void attachDataWithoutImageOpensTheStudioList() {
        // A null data URI, which the studio treats as no image to edit.
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA, null, RuntimeEnvironment.getApplication(), WallpaperSettingsActivity.class);
        WallpaperSettingsActivity activity = Robolectric.buildActivity(WallpaperSettingsActivity.class, intent).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof WallpaperPreviewFragment);
    }
}
