/*
 * Checks the no-fill paths of the interstitial managers. The show manager, called through
 * SuggestionConfig, runs the continuation once, and twenty more seconds add no call. The load
 * manager's preload continues once on no fill. A later show through the InterstitialAd interface,
 * with no ad held, continues within a second.
 */
package app.ads.inter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.interstitial.InterstitialAd;
import app.interstitial.SuggestionConfig;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialNoFillTest {

    /** A screen gated by an interstitial goes on once when the ad gets no fill. */
    @Test
    public void interstitialGatedScreenGoesOnOnceWithNoFill() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterShowManagerImpl showManager = new InterShowManagerImpl(false);
        showManager.init(activity.getApplicationContext(), "ca-app-pub-0000000000000000/2");
        // Calling through the interface checks that InterShowManagerImpl is usable as a
        // SuggestionConfig.
        SuggestionConfig inter = showManager;
        AtomicInteger next = new AtomicInteger();

        inter.show(activity, "apply_theme", next::incrementAndGet);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, next.get());
        // Twenty seconds more lets any pending timeout run; the count must not reach 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(1, next.get());
    }

    @Test
    public void preloadWithNoFillGoesOnAndHoldsNoAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterLoadManagerImpl loadManager = new InterLoadManagerImpl(false);
        loadManager.init(activity.getApplicationContext(), "ca-app-pub-0000000000000000/3");
        AtomicInteger next = new AtomicInteger();

        loadManager.loadInter(next::incrementAndGet);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, next.get());

        // The same object serves as the InterstitialAd for the show step.
        InterstitialAd inter = loadManager;
        inter.show(activity, next::incrementAndGet);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The counter is shared with the preload, so 2 means show added exactly one call.
        assertEquals(2, next.get());
    }
}
