/*
 * With no store connection under Robolectric, BillingManager prices nothing, answering "No
 * connection" for both kinds of product. A purchase attempt or a subscription attempt each shows a
 * toast naming the missing product kind. Nothing counts as owned, and AdPolicy still has ads
 * enabled.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import policy.AdPolicy;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    @Test
    public void withNoStoreNothingIsPricedOrOwnedAndAPurchaseEndsUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingManager billing = new BillingManager(activity);
        billing.startConnection(
                new ArrayList<>(Arrays.asList("com.iphonelauncher.ioslauncher.lifetime1")),
                new ArrayList<>(Arrays.asList("com.iphonelauncher.ioslauncher.monthly1", "com.iphonelauncher.ioslauncher.yearly1")));
        // Idling lets the connection attempt finish before any price is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("No connection", billing.getInappPrice("com.iphonelauncher.ioslauncher.lifetime1"));
        assertEquals("No connection", billing.getSubsPrice("com.iphonelauncher.ioslauncher.yearly1", null));

        billing.purchase("com.iphonelauncher.ioslauncher.lifetime1");
        // The in-app and subscription paths show different toast texts, so each assertion shows
        // which lookup failed.
        assertEquals("Product not found", ShadowToast.getTextOfLatestToast());
        billing.launchSubscriptionFlow("com.iphonelauncher.ioslauncher.yearly1", null);
        assertEquals("Subscription not found", ShadowToast.getTextOfLatestToast());
        // Idling runs anything the failed flows posted, before ownership is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(billing.isInappOwned("com.iphonelauncher.ioslauncher.lifetime1"));
        assertFalse(billing.isSubsOwned("com.iphonelauncher.ioslauncher.yearly1"));
        // No purchase went through, so the ad policy must not have been switched off.
        assertFalse(AdPolicy.INSTANCE.isDisabled());
    }
}
