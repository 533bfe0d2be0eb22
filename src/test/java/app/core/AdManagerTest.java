/*
 * Plain JUnit checks of AdManager's start interstitials. An unknown placement answers one whose
 * show continues at once, even with a null activity. A subscription makes the getter answer a
 * placeholder instead of the registered ad, and isAnyAdLoaded turns false. AdManager is a
 * singleton, so tearDown clears the subscription and puts an EmptyInterstitial back for the
 * placement the test changed.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.interstitial.EmptyInterstitial;
import app.interstitial.InterstitialAd;
import app.renvito.NextActionListener;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;

import policy.AdPolicy;

public class AdManagerTest {
    /**
     * The same instance is shared by every test in the process, hence the reset in tearDown.
     */
    private final AdManager manager = AdManager.getInstance();

    @After
    public void tearDown() {
        AdPolicy.INSTANCE.setSubscribed(false);
        manager.putStartInterstitial("purchase-continue", new EmptyInterstitial());
    }

    @Test
    public void withNoAdTheStartInterstitialGoesOnAtOnce() {
        AtomicInteger next = new AtomicInteger();
        // A null activity is passed because this interstitial continues without showing anything.
        manager.getStartInterstitial("unknown-placement").show(null, next::incrementAndGet);
        assertEquals(1, next.get());
        assertFalse(manager.isAnyAdLoaded());
    }

    @Test
    public void aPremiumUserGetsThePlaceholdersInsteadOfTheRegisteredAds() {
        // A stub that reports itself loaded and does nothing when shown.
        InterstitialAd loaded = new InterstitialAd() {
            @Override
            public boolean isLoaded() {
                return true;
            }

            @Override
            public void show(Activity activity, NextActionListener next) {
            }
        };
        manager.putStartInterstitial("purchase-continue", loaded);
        assertSame(loaded, manager.getStartInterstitial("purchase-continue"));
        assertTrue(manager.isAnyAdLoaded());

        AdPolicy.INSTANCE.setSubscribed(true);
        assertNotSame(loaded, manager.getStartInterstitial("purchase-continue"));
        // The ad is still registered, yet for a subscriber it is not counted as loaded.
        assertFalse(manager.isAnyAdLoaded());
    }
}
