/*
 * Purchase screen that offers one lifetime in-app product and monthly and yearly subscriptions.
 * onCreate inflates the layout and shows either a back icon or a help icon, chosen by an intent
 * extra. When the Play Store is present, it also creates a BillingManager, connects it with the
 * three product ids and observes six of its LiveData states. Purchase results set AdPolicy flags,
 * ownership changes mark cards as bought, and availability changes fill in prices and attach click
 * handlers that start purchases. All handlers share the binding and billingManager fields.
 */
package com.qualalin.adapter.billing;

import android.os.Bundle;
import android.view.View;

import app.core.AdManager;

import app.ui.BaseActivity;

import app.billing.BillingManager;
import app.billing.TipLoadState;

import app.ui.binding.DetailCardBinding;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import policy.AdPolicy;

import resources.R;

import app.util.SystemUtils;

public class PurchaseActivity extends BaseActivity {
    /**
     * Assigned in onCreate before any observer is registered, so every UI callback can use it
     * without a null check.
     */
    private DetailCardBinding binding;
    /**
     * Stays null on devices without the Play Store; every handler checks it, so purchase clicks do
     * nothing in that case.
     */
    private BillingManager billingManager;

    /**
     * Receives the page index just before selectPageAndFinish closes the activity.
     */
    public void onPageSelected(int idx) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra gives 0, which selects back-button mode; any other value selects
        // help-icon mode and is carried into the click handler.
        int idx = getIntent().getIntExtra("extra_start_page_selected_wallpaper_res", 0);
        binding = DetailCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (idx != 0) {
            binding.icon.setVisibility(View.GONE);
            binding.helpIcon.setVisibility(View.VISIBLE);
            binding.helpIcon.setOnClickListener(view -> onPageSelectClick(this, idx, view));
        } else {
            binding.helpIcon.setVisibility(View.GONE);
            binding.icon.setVisibility(View.VISIBLE);
            binding.icon.setOnClickListener(view -> onBackClick(this, view));
        }

        // Billing is set up only here, so without the Play Store no observer is registered and
        // prices and owned badges are never filled in.
        if (SystemUtils.hasPlayStore(this)) {
            ArrayList<String> subsList = new ArrayList<>();
            ArrayList<String> inappList = new ArrayList<>();

            subsList.add("com.iphonelauncher.ioslauncher.monthly1");
            subsList.add("com.iphonelauncher.ioslauncher.yearly1");
            inappList.add("com.iphonelauncher.ioslauncher.lifetime1");

            billingManager = new BillingManager(this);
            // The in-app list is passed first and the subscription list second.
            billingManager.startConnection(inappList, subsList);

            BillingManager billingManagerToUse = billingManager;
            if (billingManagerToUse != null) {
                if (billingManagerToUse.getInappHistoryState() != null) {
                    // Passing the activity as lifecycle owner ties each observer to this screen's
                    // lifecycle, so LiveData removes it when the activity is destroyed.
                    billingManagerToUse.getInappHistoryState().observe(this, new PurchaseActivity$FunctionObserver(value -> onLifetimePurchaseResult(this, ((TipLoadState)value))));
                }

                if (billingManagerToUse.getPurchaseResultState() != null) {
                    billingManagerToUse.getPurchaseResultState().observe(this, new PurchaseActivity$FunctionObserver(value -> onSubscriptionPurchaseResult(this, ((TipLoadState)value))));
                }

                if (billingManagerToUse.getInappOwnedState() != null) {
                    billingManagerToUse.getInappOwnedState().observe(this, new PurchaseActivity$FunctionObserver(value -> onLifetimeHistory(this, ((ArrayList<String>)value))));
                }

                if (billingManagerToUse.getSubsOwnedState() != null) {
                    billingManagerToUse.getSubsOwnedState().observe(this, new PurchaseActivity$FunctionObserver(value -> onSubscriptionHistory(this, ((ArrayList<String>)value))));
                }

                if (billingManagerToUse.getPurchaseInProgress() != null) {
                    // The Boolean value is ignored; any change only refreshes the lifetime price
                    // card.
                    billingManagerToUse.getPurchaseInProgress().observe(this, new PurchaseActivity$FunctionObserver(value -> onLifetimeAvailability(this, ((Boolean)value))));
                }

                if (billingManagerToUse.getBillingReady() != null) {
                    // The Boolean value is ignored; any change only refreshes both subscription
                    // price cards.
                    billingManagerToUse.getBillingReady().observe(this, new PurchaseActivity$FunctionObserver(value -> onSubscriptionAvailability(this, ((Boolean)value))));
                }
            }
        }
    }

    private static final void onBackClick(PurchaseActivity thisObj, View view) {
        thisObj.finish();
    }

    // lifetime in-app

    private static final Unit onLifetimePurchaseResult(PurchaseActivity thisObj, TipLoadState it) {

        // Succeeded sets the lifetime flag and NoTips clears it, and both then refresh the card.
        // FailedToLoad and any other state leave the flag and the UI unchanged. Unit is returned
        // because the handler is wrapped as a Function1.
        if (it instanceof TipLoadState.Succeeded) {
            AdPolicy.INSTANCE.setLifetimePurchased(true);
            thisObj.updateLifetimeOwnedUi();
        } else if (it instanceof TipLoadState.NoTips) {
            AdPolicy.INSTANCE.setLifetimePurchased(false);
            thisObj.updateLifetimeOwnedUi();
        } else if (it instanceof TipLoadState.FailedToLoad) {
            // do nothing
        }

        return Unit.INSTANCE;
    }

    // handle inapp ui

    private static final Unit onLifetimeHistory(PurchaseActivity thisObj, ArrayList ownedProducts) {
        // The received list is not read; ownership is queried again from billingManager by product
        // id.
        thisObj.updateLifetimeOwnedUi();
        return Unit.INSTANCE;
    }

    private static final Unit onLifetimeAvailability(PurchaseActivity thisObj, Boolean value) {
        thisObj.updateLifetimePrice();
        return Unit.INSTANCE;
    }

    private final void updateLifetimeOwnedUi() {
        BillingManager billingManagerToUse = this.billingManager;
        // The card is only ever switched to its owned look; a not-owned answer returns early and
        // leaves earlier views as they are.
        if (billingManagerToUse == null || !billingManagerToUse.isInappOwned("com.iphonelauncher.ioslauncher.lifetime1")) {
            return;
        }

        this.binding.trailingIcon.setVisibility(View.VISIBLE);
        this.binding.helpCard.setEnabled(false);
        // helpIcon is shared with the subscription path, so owning any product puts the same
        // bought text on it.
        this.binding.helpIcon.setText(R.string.buyed);
    }

    private final void updateLifetimePrice() {
        View firstCard = this.binding.helpCard;
        BillingManager billingManagerToUse = this.billingManager;

        String priceTag = null;
        if (billingManagerToUse != null) {
            priceTag = billingManagerToUse.getInappPrice("com.iphonelauncher.ioslauncher.lifetime1");
        }

        // "No connection" stands in for the price while billing is unavailable
        boolean connected = !Intrinsics.areEqual(priceTag, "No connection");
        // A null tag also counts as connected, because only the exact sentinel string disables the
        // card. This can enable a card that updateLifetimeOwnedUi disabled, so the final state
        // depends on which observer fired last.
        firstCard.setEnabled(connected);

        this.binding.captionFont.setText(priceTag);

        PurchaseActivity fromActivity = this;
        // The listener is attached in both cases, but a disabled view delivers no clicks, so
        // purchase starts only while the card is enabled.
        firstCard.setOnClickListener(view -> onLifetimeClick(fromActivity, view));
    }

    private static final void onLifetimeClick(PurchaseActivity thisObj, View view) {
        BillingManager billingManagerToUse = thisObj.billingManager;
        if (billingManagerToUse != null) {
            billingManagerToUse.purchase("com.iphonelauncher.ioslauncher.lifetime1");
        }
    }

    // subscription

    private static final Unit onSubscriptionPurchaseResult(PurchaseActivity thisObj, TipLoadState it) {
        // Both subscription plans share this single subscribed flag, which is set or cleared the
        // same way as the lifetime flag.
        if (it instanceof TipLoadState.Succeeded) {
            AdPolicy.INSTANCE.setSubscribed(true);
            thisObj.updateSubscriptionOwnedUi();
        } else if (it instanceof TipLoadState.NoTips) {
            AdPolicy.INSTANCE.setSubscribed(false);
            thisObj.updateSubscriptionOwnedUi();
        } else if (it instanceof TipLoadState.FailedToLoad) {
            // do nothing
        }

        return Unit.INSTANCE;
    }

    private static final Unit onSubscriptionHistory(PurchaseActivity thisObj, ArrayList ownedProducts) {
        thisObj.updateSubscriptionOwnedUi();
        return Unit.INSTANCE;
    }

    private static final Unit onSubscriptionAvailability(PurchaseActivity thisObj, Boolean value) {
        thisObj.updateSubscriptionPrices();
        return Unit.INSTANCE;
    }

    private final void updateSubscriptionOwnedUi() {
        BillingManager billingManagerToUse = this.billingManager;
        if (billingManagerToUse != null) {
            // The monthly and yearly checks run separately, so both cards can show as owned at
            // once.
            if (billingManagerToUse.isSubsOwned("com.iphonelauncher.ioslauncher.monthly1")) {
                this.binding.secondIcon.setVisibility(View.VISIBLE);
                this.binding.secondCard.setEnabled(false);
                this.binding.helpIcon.setText(R.string.buyed);
            }
        }

        billingManagerToUse = this.billingManager;
        if (billingManagerToUse != null) {
            if (billingManagerToUse.isSubsOwned("com.iphonelauncher.ioslauncher.yearly1")) {
                this.binding.pictureBadgeIcon.setVisibility(View.VISIBLE);
                this.binding.pictureCard.setEnabled(false);
                this.binding.helpIcon.setText(R.string.buyed);
            }
        }
    }

    private final void updateSubscriptionPrices() {
        View monthlyCard = this.binding.secondCard;
        BillingManager billingManagerToUse = this.billingManager;

        String monthlyPriceTag = null;
        if (billingManagerToUse != null) {
            // No base plan is named, so the first offer's price is read.
            monthlyPriceTag = billingManagerToUse.getSubsPrice("com.iphonelauncher.ioslauncher.monthly1", null);
        }

        boolean connected = !Intrinsics.areEqual(monthlyPriceTag, "No connection");
        // Unlike the lifetime card, the sentinel does not disable anything here. A tag of "No
        // connection" skips the block and leaves the card's enabled state, text and listener as
        // they were.
        if (connected) {
            monthlyCard.setEnabled(true);

            this.binding.labelFont.setText(monthlyPriceTag);

            PurchaseActivity fromActivity = this;
            monthlyCard.setOnClickListener(view -> onMonthlyClick(fromActivity, view));
        }

        View yearlyCard = this.binding.pictureCard;
        billingManagerToUse = this.billingManager;

        String yearlyPriceTag = null;
        if (billingManagerToUse != null) {
            yearlyPriceTag = billingManagerToUse.getSubsPrice("com.iphonelauncher.ioslauncher.yearly1", null);
        }

        connected = !Intrinsics.areEqual(yearlyPriceTag, "No connection");
        // The yearly card follows the same rule, using its own price tag.
        if (connected) {

            yearlyCard.setEnabled(true);

            this.binding.dateFont.setText(yearlyPriceTag);

            PurchaseActivity fromActivity = this;
            yearlyCard.setOnClickListener(view -> onYearlyClick(fromActivity, view));
        }
    }

    private static final void onMonthlyClick(PurchaseActivity thisObj, View view) {
        BillingManager billingManagerToUse = thisObj.billingManager;
        if (billingManagerToUse != null) {
            // No base plan is named, matching the price lookup in updateSubscriptionPrices.
            billingManagerToUse.launchSubscriptionFlow("com.iphonelauncher.ioslauncher.monthly1", null);
        }
    }

    private static final void onYearlyClick(PurchaseActivity thisObj, View view) {
        BillingManager billingManagerToUse = thisObj.billingManager;
        if (billingManagerToUse != null) {
            billingManagerToUse.launchSubscriptionFlow("com.iphonelauncher.ioslauncher.yearly1", null);
        }

    }

    private static final void onPageSelectClick(PurchaseActivity thisObj, int idx, View view) {
        // Page selection and finish run only when the interstitial invokes this callback, not
        // right after show returns.
        AdManager.getInstance().getStartInterstitial().show(thisObj, () -> selectPageAndFinish(thisObj, idx));
    }

    private static final void selectPageAndFinish(PurchaseActivity thisObj, int idx) {
        thisObj.onPageSelected(idx);
        thisObj.finish();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is not used; this constructor only delegates to the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final PurchaseActivity.Companion Companion = new PurchaseActivity.Companion((DefaultConstructorMarker)null);
}
