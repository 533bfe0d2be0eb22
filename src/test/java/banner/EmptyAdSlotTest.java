/*
 * Checks how ad slots behave when there is nothing to show. HiddenBannerAds hides the slot and
 * still reports loaded. DefaultBannerListener keeps an empty slot's space only when it is asked
 * for INVISIBLE with a height, and it lets a load with nothing queued go on. BannerAdsManagerImpl,
 * after a load with no fill, hides its shimmer and calls onAdLoaded so the screen continues.
 */
package banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ads.banner.BannerAdListener;
import ads.banner.HiddenBannerAds;
import app.banner2.BannerAdsManagerImpl;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Ad slots with nothing to show: the screen goes on and the slot gets out of the way. */
@RunWith(RobolectricTestRunner.class)
public class EmptyAdSlotTest {

    /**
     * Each slot starts at 100 by 100 with one TextView child, so the tests can see whether a call
     * clears the children or changes the height.
     */
    private FrameLayout slot() {
        FrameLayout slot = new FrameLayout(RuntimeEnvironment.getApplication());
        slot.setLayoutParams(new FrameLayout.LayoutParams(100, 100));
        slot.addView(new TextView(slot.getContext()));
        return slot;
    }

    @Test
    public void hiddenBannerCollapsesTheSlotAndStillReportsLoaded() {
        FrameLayout slot = slot();
        AtomicBoolean loaded = new AtomicBoolean();
        // The activity is null and the ad id empty, and the hidden implementation still answers
        // through the listener without further calls.
        new HiddenBannerAds().showBannerWithCallback(null, slot, "", new BannerAdListener() {
            @Override public void onAdLoaded() { loaded.set(true); }
            @Override public void onAdShow() { }
        });
        // The slot is GONE and the listener has already been called by the time the call returns,
        // with no looper idling.
        assertEquals(View.GONE, slot.getVisibility());
        assertTrue(loaded.get());
    }

    @Test
    public void emptyNativeSlotKeepsItsSpaceOnlyForInvisibleWithHeight() {
        DefaultBannerListener nativeAd = new DefaultBannerListener();
        FrameLayout kept = slot();
        nativeAd.showBanner(kept, new BannerConfig.BannerConfigBuilder().withVisibility(Visibility.INVISIBLE).withHeight(40).build());
        assertEquals(View.INVISIBLE, kept.getVisibility());
        // The configured height of 40 replaces the slot's original 100, and the slot's TextView
        // child is removed.
        assertEquals(40, kept.getLayoutParams().height);
        assertEquals(0, kept.getChildCount());

        FrameLayout gone = slot();
        nativeAd.showBanner(gone, new BannerConfig.BannerConfigBuilder().withVisibility(Visibility.INVISIBLE).build());
        // INVISIBLE without a height is not honoured; the slot becomes GONE instead.
        assertEquals(View.GONE, gone.getVisibility());
    }

    @Test
    public void emptyNativeLoadGoesOn() {
        AtomicBoolean next = new AtomicBoolean();
        new DefaultBannerListener().loadAll(() -> next.set(true));
        // The continuation has already run when loadAll returns, with no looper idling needed.
        assertTrue(next.get());
    }

    /** A banner that gets no fill takes its shimmer away and lets the screen go on. */
    @Test
    public void bannerWithNoFillClearsItsShimmerAndGoesOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdsManagerImpl banners = new BannerAdsManagerImpl();
        // init needs the activity and an ad unit id before any banner is requested.
        banners.init(activity, "ca-app-pub-0000000000000000/4");
        FrameLayout slot = new FrameLayout(activity);
        AtomicBoolean done = new AtomicBoolean();
        banners.showBannerWithCallback(activity, slot, "", new BannerAdListener() {
            @Override public void onAdLoaded() { done.set(true); }
            @Override public void onAdShow() { }
        });
        // The failed load reports back through the main looper, so the flag and the visibility are
        // checked only after idling it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.get());
        // showBannerWithCallback puts a view with the shimmer_container id into the slot, and
        // after no fill that view is GONE.
        assertEquals(View.GONE, slot.findViewById(com.android.launcher3.R.id.shimmer_container).getVisibility());
    }
}
