/*
 * Drives the wallpaper settings screen end to end under Robolectric and checks what the shadow
 * WallpaperManager ends up holding for the system and lock screens. Each test builds the activity
 * and polls with waitUntil, which drains the main looper between checks, until the asynchronously
 * loaded content appears. It then forces an exact layout so the pager's RecyclerView has page
 * views to click, and taps through the flow. The catalogue server is started once, before any test
 * builds an activity, because the pager's collections only arrive from it.
 */
package com.qualalin.settings.wallpaper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.wallpaper2.WallpaperHomeFragment;
import com.android.launcher3.R;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WallpaperStudioTest {
    // The studio loads its collections from the catalogue; the stand-in on 127.0.0.1 serves them.
    @BeforeClass
    public static void startCatalogue() {
        catalogueserver.CatalogueServer.start();
    }


    /**
     * Polls up to 1500 rounds, sleeping 10 ms and then running pending main-looper work each
     * round, so background results get roughly 15 seconds to post. A timeout returns silently,
     * which is why every call is followed by its own assertion.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Robolectric does not lay out the window by itself, so RecyclerView pages have no child views
     * until the decor view is measured and laid out at an exact 1080 by 2340. Callers repeat this
     * after any change that adds views.
     */
    private static View layout(WallpaperSettingsActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
        return root;
    }

    @Test
    public void gradientHomeWallpaperIsSetOnDone() throws Exception {
        // Granted before the activity is built, so the permission is already held when setup()
        // takes the activity through creation and resume.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        WallpaperSettingsActivity activity = Robolectric.buildActivity(WallpaperSettingsActivity.class).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.previewPager);
        // The adapter is filled only after the catalogue responds, so its count is polled rather
        // than read straight after setup.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() > 0);
        assertTrue(pager.getAdapter().getItemCount() > 0);

        // The first phase sets a default through this button and waits for a lock-screen bitmap
        // before moving on to the home editor.
        activity.findViewById(R.id.setDefaultButton).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        waitUntil(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));

        layout(activity);
        // ViewPager2 keeps a RecyclerView as its first child, and index 0 below is the first page
        // view that the layout call created.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        pages.getChildAt(0).findViewById(R.id.homePreview).performClick();
        // The fragment swap is committed asynchronously, so the container is polled until it holds
        // the home fragment.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof WallpaperHomeFragment);
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(home instanceof WallpaperHomeFragment);

        home.requireView().findViewById(R.id.gradientButton).performClick();
        // The looper is drained and the layout redone so the gradient choice's view changes are in
        // place before Done is tapped.
        ShadowLooper.idleMainLooper();
        layout(activity);
        home.requireView().findViewById(R.id.doneButton).performClick();
        waitUntil(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // A second home edit opens and stays open.
        waitUntil(() -> !(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof WallpaperHomeFragment));
        // Looked up again by id, so the second edit works on whatever pager the activity holds now
        // rather than on the earlier reference.
        ViewPager2 pager2 = activity.findViewById(R.id.previewPager);
        // Layout runs on every poll because page views are only created during a layout pass and
        // may arrive between polls.
        waitUntil(() -> { layout(activity); return ((RecyclerView) pager2.getChildAt(0)).getChildCount() > 0; });
        ((RecyclerView) pager2.getChildAt(0)).getChildAt(0).findViewById(R.id.homePreview).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof WallpaperHomeFragment);
        // Unlike waitUntil, this runs a fixed 20 rounds (about 200 ms) whatever the state. This
        // gives any pending back navigation time to pop the fragment before the assertion requires
        // it to still be shown.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof WallpaperHomeFragment);
    }

    // An image another app hands over opens the editor; Confirm offers "Set both" / "Customise home", and Set both sets it on both screens.
    @Test
    public void sharedImageConfirmOffersSetBoth() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        // A 90 by 160 PNG written to the app cache is handed in as a file URI with
        // ACTION_ATTACH_DATA, the same way another app's share would arrive.
        java.io.File file = new java.io.File(app.getCacheDir(), "shared.png");
        android.graphics.Bitmap image = android.graphics.Bitmap.createBitmap(90, 160, android.graphics.Bitmap.Config.ARGB_8888);
        image.eraseColor(0xFFFF0000);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            image.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_ATTACH_DATA)
                .setDataAndType(android.net.Uri.fromFile(file), "image/png").setClass(app, WallpaperSettingsActivity.class);
        WallpaperSettingsActivity activity = Robolectric.buildActivity(WallpaperSettingsActivity.class, intent).setup().get();
        // isShown needs the button and all its ancestors visible, so each poll relays out the
        // window before checking.
        waitUntil(() -> { layout(activity); View b = activity.findViewById(R.id.confirm_button); return b != null && b.isShown(); });
        // A fixed 1.1-second pause with no looper draining; any work posted meanwhile only runs
        // during later polls.
        Thread.sleep(1100);
        activity.findViewById(R.id.confirm_button).performClick();
        // Polling also requires the dialog's view, because requireView below throws until that
        // view exists.
        waitUntil(() -> { Fragment d = activity.getSupportFragmentManager().findFragmentByTag("confirm_dialog"); return d != null && d.getView() != null; });
        View offer = activity.getSupportFragmentManager().findFragmentByTag("confirm_dialog").requireView();
        // Only checks that both choices carry text; doneButton is the one clicked next to set the
        // image on both screens.
        assertTrue(((android.widget.TextView) offer.findViewById(R.id.doneButton)).getText().length() > 0);
        assertTrue(((android.widget.TextView) offer.findViewById(R.id.homeButton)).getText().length() > 0);
        offer.findViewById(R.id.doneButton).performClick();
        // Waiting for the tag to clear shows the dialog was dismissed before the bitmaps are
        // checked.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("confirm_dialog") == null);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("confirm_dialog"));
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        // Both flags are polled together, since the two screens may be written at different times.
        waitUntil(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null && shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
    }

    // Rule: the home image of a lock that is not the current wallpaper is stored, the system one stays.
    @Test
    public void homeOfANonDefaultLockIsStoredButNotApplied() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        WallpaperSettingsActivity activity = Robolectric.buildActivity(WallpaperSettingsActivity.class).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.previewPager);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() > 0);
        layout(activity);
        ((RecyclerView) pager.getChildAt(0)).getChildAt(0).findViewById(R.id.homePreview).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof WallpaperHomeFragment);
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);

        home.requireView().findViewById(R.id.gradientButton).performClick();
        layout(activity);
        home.requireView().findViewById(R.id.doneButton).performClick();
        // Compared by identity: after Done the container holds some other fragment or none.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != home);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != home);
        // Shadow state starts empty for each test, so a still-null system bitmap shows the edited
        // home image was never applied.
        assertNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    // Rule: finishing a drag of the color sheet's alpha slider re-renders a color wallpaper at that alpha.
    @Test
    public void alphaSliderChangesTheColorWallpaper() throws Exception {
        WallpaperSettingsActivity activity = Robolectric.buildActivity(WallpaperSettingsActivity.class).setup().get();
        // The test drives the view model directly through create3 on its companion, with the
        // activity passed in.
        app.viewmodel.WallpaperViewModel model = app.viewmodel.WallpaperViewModel.Companion.create3(activity);
        // Passes once loading is anything but TRUE, including a null value.
        waitUntil(() -> !Boolean.TRUE.equals(model.getLoading().getValue()));
        // Alpha starts at 0xb1 (177), and the config is polled until it reports that value, so the
        // later change to 100 can be told apart from it.
        model.applyColorWallpaper("#ff0000", 0xb1, 0);
        waitUntil(() -> model.getWallpaperConfig().getValue() != null && model.getWallpaperConfig().getValue().getAlpha() == 0xb1);
        app.wallpaper.ui.WallpaperColorFragment sheet = new app.wallpaper.ui.WallpaperColorFragment(1);
        sheet.show(activity.getSupportFragmentManager(), "color_dialog");
        // Commits the show() transaction synchronously so requireView below has a view to search.
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        android.widget.SeekBar bar = sheet.requireView().findViewById(R.id.gridSeekBar);
        // setProgress from code does not end a touch, so the listener is taken from the shadow and
        // its onStopTrackingTouch is called by hand to mark the end of a drag. Progress 100 should
        // then reach the config as alpha 100.
        bar.setProgress(100);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        waitUntil(() -> model.getWallpaperConfig().getValue().getAlpha() == 100);
        org.junit.Assert.assertEquals(100, model.getWallpaperConfig().getValue().getAlpha());
    }
}
