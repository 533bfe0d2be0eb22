package com.android.launcher3.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.settings.launcherprefs.LauncherPrefs;
import com.android.launcher3.Launcher;
import com.android.launcher3.LoadingLauncherActivity;
import com.android.launcher3.R;
import com.android.launcher3.ads.LauncherOnboardingActivity;
import com.android.launcher3.ads.LauncherStartPaymentActivity;
import com.android.launcher3.ads.StartWallpaperActivity;
import com.qualalin.onboarding.language.LauncherLanguageActivity;
import com.qualalin.settings.settingios.SettingLauncherActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /** The click debounce keeps its last click time in a static field, so an earlier test's click at the same fake
     *  clock time would swallow this test's first click. */
    @Before
    public void forgetEarlierClicks() throws Exception {
        java.lang.reflect.Field last = app.view.ViewExtensionsKt.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Lets the screen's posted and delayed work run until it starts the next screen, which is then created. */
    private static Activity next(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent intent = null;
        for (int i = 0; i < 1500 && intent == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            intent = Shadows.shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    // A fresh install goes from the launcher icon through the splash (config, consent, no-fill ads),
    // the language choice, the intro pages, the start wallpaper (skipped) and the paywall (closed unpaid)
    // to the home screen, which ends the first run.
    @Test
    public void freshInstallWalksTheFirstRunToTheHomeScreen() throws Exception {
        Activity splash = Robolectric.buildActivity(LoadingLauncherActivity.class).setup().get();
        Activity language = next(splash, LauncherLanguageActivity.class);
        RecyclerView list = language.findViewById(R.id.resultsRecycler);
        layOut(list);
        list.getChildAt(1).performClick();
        language.findViewById(R.id.actionText).performClick();

        Activity intro = next(language, LauncherOnboardingActivity.class);
        ViewPager2 pager = intro.findViewById(R.id.viewPager);
        // Each page's button turns to the next page, the last one's ends the intro. The pages keep their window's
        // size: laid out at another size while a page turns, the pager never settles and then ignores every tap.
        for (int page = 0; page < 4; page++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            RecyclerView pages = (RecyclerView) pager.getChildAt(0);
            pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.findViewById(R.id.titleText).performClick();
        }
        Activity wallpaper = next(intro, StartWallpaperActivity.class);
        wallpaper.findViewById(R.id.timeTextView).performClick();
        Activity paywall = next(wallpaper, LauncherStartPaymentActivity.class);
        paywall.findViewById(R.id.helpIcon).performClick();
        next(paywall, Launcher.class);
        assertFalse(LauncherPrefs.INSTANCE.getPrefs(paywall).getBoolean("FIRST_TIME_SHOW_KEY", true));
    }

    // Once the first run is over, the launcher icon's splash (its interstitial answers no fill)
    // opens the settings hub.
    @Test
    public void repeatLaunchOpensTheSettingsHub() throws Exception {
        LauncherPrefs.INSTANCE.getPrefs(RuntimeEnvironment.getApplication()).edit().putBoolean("FIRST_TIME_SHOW_KEY", false).commit();
        Activity splash = Robolectric.buildActivity(LoadingLauncherActivity.class).setup().get();
        next(splash, SettingLauncherActivity.class);
    }
}
