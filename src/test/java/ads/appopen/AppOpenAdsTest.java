/*
 * Checks the app-open ad paths under Robolectric. With no fill, the splash continuation runs
 * exactly once and the manager reports that nothing is showing. A lifetime purchase makes
 * AdManager answer a different, disabled open-ads manager in place of the registered one.
 * App-library native ads need the remote flag and no subscription. Unit-id lists are read from a
 * JSON string in RemoteConfig, with a fallback. Several tests change the shared singletons
 * AdManager, RemoteConfig and AdPolicy.policy, and put them back in finally blocks so later tests
 * start from defaults.
 */
package ads.appopen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.ads.AdListener;
import app.ads.DefaultAdListener;
import app.core.AdManager;
import app.core.RemoteConfig;

import com.android.launcher3.ads.AdUnitIds;
import com.qualalin.ads.common.AdConfigListsKt;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import policy.AdPolicy;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdsTest {

    /** The splash asks for an app-open ad, gets no fill and goes on at once, only once. */
    @Test
    public void splashGoesOnOnceWhenTheAppOpenAdGetsNoFill() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppOpenAdsManagerImpl openAds = new AppOpenAdsManagerImpl();
        openAds.init(activity.getApplicationContext(), "ca-app-pub-0000000000000000/1");
        openAds.setScene("splash");
        // An AtomicInteger counts the continuation calls, so a second call would show up as 2
        // rather than pass unnoticed.
        AtomicInteger next = new AtomicInteger();

        openAds.showAd(activity, next::incrementAndGet);
        // Idling runs the queued main-looper work, which is where the no-fill result reaches the
        // continuation.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, next.get());
        assertFalse(openAds.isShowing());

        // Twenty seconds of looper time lets any pending wait expire; the count staying at 1 shows
        // that expiry does not call the continuation a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(1, next.get());
    }

    @Test
    public void premiumUserGetsNoAppOpenAds() {
        AdListener openAds = new AppOpenAdsManagerImpl();
        AdManager.getInstance().setOpenAdsManager(openAds);
        try {
            assertSame(openAds, AdManager.getInstance().getOpenAdsManager());
            AdPolicy.policy.setLifetimePurchased(true);
            // After the purchase, the getter answers another object while the registered one is
            // still set, so clearing the flag in finally is enough to bring it back.
            assertNotSame(openAds, AdManager.getInstance().getOpenAdsManager());
            assertFalse(AdManager.getInstance().getOpenAdsManager().isEnabled());
        } finally {
            AdPolicy.policy.setLifetimePurchased(false);
            // A fresh DefaultAdListener replaces the test's manager so the singleton does not
            // carry it into other tests.
            AdManager.getInstance().setOpenAdsManager(new DefaultAdListener());
        }
    }

    @Test
    public void appLibraryNativeAdsNeedTheFlagAndNoPremium() {
        RemoteConfig config = RemoteConfig.getInstance();
        // setBoolean only affects reads while local overrides are enabled, as RemoteConfigTest
        // checks, so this comes first.
        config.setLocalOverrideEnabled(true);
        try {
            assertFalse(AdUnitIds.isNativeAdsAppLibraryEnabled());
            config.setBoolean("enable_native_ads_launcher_app_library", true);
            assertTrue(AdUnitIds.isNativeAdsAppLibraryEnabled());
            // A subscription turns the ads off even though the flag is still true.
            AdPolicy.policy.setSubscribed(true);
            assertFalse(AdUnitIds.isNativeAdsAppLibraryEnabled());
        } finally {
            AdPolicy.policy.setSubscribed(false);
            config.removeOverride("enable_native_ads_launcher_app_library");
            config.setLocalOverrideEnabled(false);
        }
    }

    @Test
    public void unitIdsComeFromRemoteConfigElseTheDefault() {
        RemoteConfig config = RemoteConfig.getInstance();
        List<String> fallback = Collections.singletonList("default-unit");
        config.setLocalOverrideEnabled(true);
        try {
            config.setString("open_ids", "[\"first\",\"second\"]");
            // The JSON array string parses to its two entries in order.
            assertEquals(Arrays.asList("first", "second"), AdConfigListsKt.getConfigListWithFlag(config, "open_ids", fallback, false));
            // With the last argument true, the fallback comes back even though the string parses.
            assertEquals(fallback, AdConfigListsKt.getConfigListWithFlag(config, "open_ids", fallback, true));
            config.setString("open_ids", "not json");
            // A string that does not parse gives the fallback rather than an error.
            assertEquals(fallback, AdConfigListsKt.getConfigListWithFlag(config, "open_ids", fallback, false));
        } finally {
            config.removeOverride("open_ids");
            config.setLocalOverrideEnabled(false);
        }
    }
}
