/*
 * Robolectric tests for the purchase screen. Each test builds the activity and reads its private
 * binding and billing manager through reflection. The tests check the plan captions, which of the
 * close and continue buttons shows for each way of opening the screen, and how purchase results
 * change the shared AdPolicy. AdPolicy is a process-wide object, so its two premium flags are
 * cleared after every test.
 */
package com.qualalin.adapter.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import app.billing.BillingManager;
import app.billing.TipLoadState;
import app.ui.binding.DetailCardBinding;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import policy.AdPolicy;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {
    @After
    public void tearDown() {
        // Both flags are cleared because other tests assert that ads are not disabled, and a value
        // set by the purchase-result test could otherwise still be there.
        AdPolicy.INSTANCE.setLifetimePurchased(false);
        AdPolicy.INSTANCE.setSubscribed(false);
    }

    /**
     * The field is always looked up on PurchaseActivity, whatever the owner's class is, so the
     * owner must be a PurchaseActivity. The cast is unchecked, so asking for the wrong type fails
     * only when the caller's assignment runs.
     */
    private static <T> T field(Object owner, String name) throws Exception {
        Field f = PurchaseActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    /** A Play Store app the purchase screen can find; billing itself still has no store service. */
    private static void installStore() {
        // The package manager gets an activity for the store package, so a query for it on the
        // purchase screen finds an app.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(store);
        // The MAIN action with the LAUNCHER and DEFAULT categories makes the store resolve for a
        // launcher-style intent, not just by its component name.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(store, filter);
    }

    @Test
    public void purchaseScreenShowsThePlansAndAPurchaseEndsUnpaid() throws Exception {
        installStore();
        // setup() runs create, start and resume. The idle afterwards runs any work the screen
        // posted to the main looper during those steps.
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DetailCardBinding binding = field(activity, "binding");

        assertEquals("Lifetime", binding.captionFontAlt.getText().toString());
        assertEquals("Monthly", binding.valueFont.getText().toString());
        assertEquals("Yearly", binding.tagFont.getText().toString());
        assertTrue(field(activity, "billingManager") instanceof BillingManager);

        // Tapping the help card and then the picture card cannot finish a purchase, because no
        // billing service answers. After idling, both check icons stay hidden and ads stay on.
        binding.helpCard.performClick();
        binding.pictureCard.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, binding.trailingIcon.getVisibility());
        assertEquals(View.GONE, binding.pictureBadgeIcon.getVisibility());
        assertFalse(AdPolicy.INSTANCE.isDisabled());
    }

    @Test
    public void fromOnboardingContinueGoesOnWithNoAdAndCloseIsOtherwiseTheOnlyAction() throws Exception {
        // The presence of this extra is what sends the screen down the onboarding route in this
        // test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseActivity.class)
                .putExtra("extra_start_page_selected_wallpaper_res", 2);
        PurchaseActivity onboarding = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
        DetailCardBinding binding = field(onboarding, "binding");
        // On the onboarding route the close icon is hidden, and helpIcon acts as continue and
        // finishes the screen. Opened with no extra, it is the other way round: helpIcon is hidden
        // and icon closes.
        assertEquals(View.GONE, binding.icon.getVisibility());
        binding.helpIcon.performClick();
        assertTrue(onboarding.isFinishing());

        PurchaseActivity settings = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        binding = field(settings, "binding");
        assertEquals(View.GONE, binding.helpIcon.getVisibility());
        binding.icon.performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void subscriptionResultsSetThePremiumStateAndAFailedQueryKeepsIt() throws Exception {
        installStore();
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        BillingManager billing = field(activity, "billingManager");

        // The activity observes this state. Succeeded turns ads off, FailedToLoad leaves the
        // earlier state alone, and only NoTips turns ads back on.
        billing.getPurchaseResultState().setValue(TipLoadState.Succeeded.INSTANCE);
        assertTrue(AdPolicy.INSTANCE.isDisabled());
        billing.getPurchaseResultState().setValue(TipLoadState.FailedToLoad.INSTANCE);
        assertTrue(AdPolicy.INSTANCE.isDisabled());
        billing.getPurchaseResultState().setValue(TipLoadState.NoTips.INSTANCE);
        assertFalse(AdPolicy.INSTANCE.isDisabled());
    }
}
