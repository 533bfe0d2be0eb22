/*
 * Tests the wallpaper studio's catalogue-backed list and its grid adapter. The first test opens
 * the studio and taps set-new, then lays out the whole window and walks it for group titles until
 * the "Collection" group loaded from the catalogue server appears. It then taps a group's "All",
 * which must open AllWallpapersFragment with a non-empty grid. The second test binds the last of
 * four items in WallpaperGridAdapter directly and checks that the cell shows that item's own
 * bitmap.
 */
package com.qualalin.settings.wallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.wallpaper2.WallpaperListFragment;
import com.android.launcher3.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StudioCatalogueTest {
    // The studio loads its collections from the catalogue; the stand-in on 127.0.0.1 serves them.
    @BeforeClass
    public static void startCatalogue() {
        catalogueserver.CatalogueServer.start();
    }


    /**
     * Measures and lays out at a fixed 1080 × 2340 before each walk, so rows the lists have added
     * since the last pass are attached and can be found.
     */
    private static List<String> groupTitles(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
        List<String> titles = new ArrayList<>();
        collect(root, titles);
        return titles;
    }

    /**
     * Depth-first walk that appends the text of each groupTitle view in view order.
     */
    private static void collect(View view, List<String> titles) {
        if (view.getId() == R.id.groupTitle) titles.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), titles);
        }
    }

    // The studio's "add new" list shows the wallpaper collections of the catalogue server; a group's "All" lists them in a grid.
    @Test
    public void addNewListsTheCatalogueCollections() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        WallpaperSettingsActivity activity = Robolectric.buildActivity(WallpaperSettingsActivity.class).setup().get();
        activity.findViewById(R.id.setNewButton).performClick();
        WallpaperStudioTest.waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof WallpaperListFragment);
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        View root = activity.getWindow().getDecorView();
        // Titles arrive after the network load, so the test polls; the assertion message lists the
        // titles that were found.
        WallpaperStudioTest.waitUntil(() -> groupTitles(root).contains("Collection"));
        assertTrue(groupTitles(root).toString(), groupTitles(root).contains("Collection"));

        // A group's "All" opens the whole category as a grid.
        list.requireView().findViewById(R.id.groupMore).performClick();
        // Waits for the fragment swap and then, below, for the grid's items, since both happen
        // asynchronously.
        WallpaperStudioTest.waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof app.wallpaper2.AllWallpapersFragment);
        androidx.recyclerview.widget.RecyclerView grid = activity.findViewById(R.id.recyclerView);
        WallpaperStudioTest.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        assertTrue(grid.getAdapter().getItemCount() > 0);
    }

    // The studio's grid, its ad row hidden (no remote flag): each cell shows its own wallpaper, the last one included.
    @Test
    public void gridWithoutItsAdShowsTheLastWallpaperInTheLastCell() {
        List<app.wallpaper3.WallpaperItem> items = new ArrayList<>();
        // Four items, each with its own 1 × 1 bitmap, so cells can be told apart by bitmap
        // identity.
        for (int i = 0; i < 4; i++) {
            items.add(new app.wallpaper3.WallpaperItem("w" + i, "", "colors", "", 255, 0, List.of(),
                    android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));
        }
        wallpaper.ui.adapter.WallpaperGridAdapter adapter = new wallpaper.ui.adapter.WallpaperGridAdapter(item -> null, new Fragment(), 3);
        adapter.setWallpapers(items);
        androidx.recyclerview.widget.RecyclerView.ViewHolder cell =
                adapter.onCreateViewHolder(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(3));
        adapter.onBindViewHolder(cell, 3);
        android.widget.ImageView image = cell.itemView.findViewById(R.id.wallpaperImage);
        // assertSame compares instances, so the cell at position 3 must show item 3 and not a
        // neighbour shifted by the hidden ad row.
        org.junit.Assert.assertSame(items.get(3).getBitmap(), ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap());
    }
}
