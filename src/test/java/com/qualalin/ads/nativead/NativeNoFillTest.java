package com.qualalin.ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import banner.BannerConfig;
import banner.BannerSize;
import banner.Orientation;
import banner.Visibility;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A native slot whose load gets no fill shows its shimmer card while loading, then collapses. */
@RunWith(RobolectricTestRunner.class)
public class NativeNoFillTest {

    /** A manager with its ad unit that shows a small ad, hidden on no fill, in the slot. */
    private static CachedNativeAdManager smallHomeSlot(FrameLayout slot) {
        CachedNativeAdManager natives = new CachedNativeAdManager();
        natives.restore(slot.getContext(), "ca-app-pub-0000000000000000/5");
        natives.showInLayout(slot, new BannerConfig.BannerConfigBuilder()
                .withSize(BannerSize.SMALL).withVisibility(Visibility.GONE).build(), "home");
        return natives;
    }

    @Test
    public void nativeSlotWithNoFillCollapsesAndGoesOn() {
        FrameLayout slot = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        CachedNativeAdManager natives = smallHomeSlot(slot);
        assertTrue(slot.getChildAt(0) instanceof CardView);

        AtomicBoolean next = new AtomicBoolean();
        natives.loadWithOrientation(Orientation.ALL, () -> next.set(true));
        assertEquals(View.VISIBLE, slot.getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, slot.getVisibility());
        assertTrue(next.get());
    }

    /** A slot's key is let go (onStatus); a later load still runs and reports back. */
    @Test
    public void loadAfterAKeyIsLetGoStillReportsBack() {
        FrameLayout slot = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        CachedNativeAdManager natives = smallHomeSlot(slot);
        natives.onStatus("other");

        AtomicBoolean next = new AtomicBoolean();
        natives.loadWithOrientation(Orientation.ALL, () -> next.set(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(next.get());
        assertEquals(View.GONE, slot.getVisibility());
    }
}
