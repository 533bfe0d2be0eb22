package wallpaper.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import com.android.launcher3.LauncherConstants;
import com.android.launcher3.R;
import com.android.launcher3.ads.LauncherStartPaymentActivity;
import com.android.launcher3.ads.StartWallpaperActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import wallpaper.resources.WallpaperDrawables;

@RunWith(RobolectricTestRunner.class)
public class StartWallpaperStepTest {

    /** The click debounce keeps its last click time in a static field, so an earlier test's click at the same fake
     *  clock time would swallow this test's first click. */
    @Before
    public void forgetEarlierClicks() throws Exception {
        java.lang.reflect.Field last = app.view.ViewExtensionsKt.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    // First-run wallpaper step: Next sets the wallpaper shown in the pager, then opens the paywall with its id.
    @Test
    public void nextSetsTheShownWallpaperAndOpensThePaywallWithIt() throws Exception {
        StartWallpaperActivity activity = Robolectric.buildActivity(StartWallpaperActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartWallpaperActivity.class).putExtra("custom_type_extra", 1)).setup().get();
        activity.findViewById(R.id.linkIcon).performClick();
        Intent payment = null;
        for (int i = 0; i < 1500 && payment == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            payment = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(payment);
        assertEquals(LauncherStartPaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(WallpaperDrawables.defaultWallpaper1, payment.getIntExtra(LauncherConstants.KEY_START_TYPE, 0));
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
