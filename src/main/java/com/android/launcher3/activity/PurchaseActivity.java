/*
 * Builds the purchase screen. onCreate inflates the layout, checks that each required view exists,
 * and stores the root plus eleven views in a LayoutBinding. It then shows either a close button or
 * a continue button, chosen by the init_data extra. When the network is available, it creates a
 * BillingHelper for one lifetime product and two subscriptions, and observes six of the helper's
 * LiveData streams through BillingCallback instances. applyLifetimePurchase and
 * applySubscriptionPurchases read the helper's purchase lists and mark owned products on the bound
 * cards, so both billingClient and binding must be set before either is called.
 */
package com.android.launcher3.activity;

import callbacks.ActivityClickListener;
import callbacks.BillingCallback;
import callbacks.CallbackObserver;
import callbacks.ExtraClickListener;
import callbacks.InsetsListener;

import billing.BillingHelper;

import compat.InsetsCompat;

import utils.AppUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import bindings.LayoutBinding;

import com.android.launcher3.custom.TextB;
import com.android.launcher3.custom.TextL;
import com.android.launcher3.custom.TextM;

import config.AppConfig;

import base.BaseActivity;

import store.AppSettings;

import views.ViewFinder;

import java.util.ArrayList;

/**
 * The fields are public and are filled only in onCreate. binding is set on every successful
 * creation; billingClient is set only when the network check passes.
 */
public final class PurchaseActivity extends BaseActivity {
    /**
     * Fallback for the init_data extra when the launching Intent lacks it. The value 0 shows the
     * close button and hides the continue button; any other value does the reverse.
     */
    public static final int DEFAULT_INIT_DATA = 0;

    /**
     * Stays null until onCreate sees an available network. Both apply methods dereference it
     * without a null check, so they must only be called after it has been assigned.
     */
    public BillingHelper billingClient;
    /**
     * Holds the root, the close and continue buttons, and the card, check icon and price view for
     * each of the three products. It is assigned in onCreate before the content view is attached.
     */
    public LayoutBinding binding;
    /**
     * Read from the AppConfig singleton when the activity object is constructed, which happens
     * before onCreate runs.
     */
    public final AppSettings settings = AppConfig.getInstance().settings;

    /**
     * Marks the lifetime product as owned when its product ID appears in the helper's
     * purchasedInApps list. The check icon becomes visible (0 is View.VISIBLE) and the card is
     * disabled. If the ID is absent nothing is touched, so this method never hides the icon or
     * re-enables a card marked earlier.
     */
    public final void applyLifetimePurchase() {
        BillingHelper billingHelper = this.billingClient;
        // contains compares by equals, so only an exact, case-sensitive match of the full product
        // ID marks the card. A list holding any other spelling leaves the card enabled.
        if (((ArrayList) billingHelper.purchasedInApps).contains("com.iphonelauncher.ioslauncher.lifetime1")) {
            ((ImageView) this.binding.lifetimeCheck).setVisibility(0);
            ((CardView) this.binding.lifetimeCard).setEnabled(false);
        }
    }

    /**
     * Applies the same marking to the two subscriptions, using purchasedSubscriptions. The monthly
     * and yearly checks are independent: if both IDs are in the list both cards are disabled, and
     * if neither is, nothing changes.
     */
    public final void applySubscriptionPurchases() {
        BillingHelper billingHelper = this.billingClient;
        // The monthly ID must match exactly, as in the lifetime check, for the check icon to show
        // and the card to be disabled.
        if (((ArrayList) billingHelper.purchasedSubscriptions).contains("com.iphonelauncher.ioslauncher.monthly1")) {
            ((ImageView) this.binding.monthlyCheck).setVisibility(0);
            ((CardView) this.binding.monthlyCard).setEnabled(false);
        }
        // The field is read again for the yearly check; nothing in this method reassigns it, so
        // both checks use the same helper's subscription list.
        BillingHelper yearlyHelper = this.billingClient;
        if (((ArrayList) yearlyHelper.purchasedSubscriptions).contains("com.iphonelauncher.ioslauncher.yearly1")) {
            ((ImageView) this.binding.yearlyCheck).setVisibility(0);
            ((CardView) this.binding.yearlyCard).setEnabled(false);
        }
    }

    /**
     * Builds and checks the view tree, wires the buttons from init_data, and then, only when
     * online, creates the billing helper and subscribes to its streams. The order matters: binding
     * must exist before its views are touched, and billingClient must be assigned before its
     * LiveData fields are read.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Reads the mode from the launching Intent; a missing extra yields DEFAULT_INIT_DATA. Any
        // nonzero value, negative included, takes the continue-button branch below and is passed
        // to ExtraClickListener.
        int init_data = getIntent().getIntExtra("init_data",
                DEFAULT_INIT_DATA);

        // Enabled before the content view is set, so the layout is drawn edge to edge from its
        // first pass. The root receives an insets listener further down.
        EdgeToEdge.enable(this);

        //Khởi tạo giao diện
        View inflate = getLayoutInflater().inflate(2131558433, null, false);
        // Every view the layout requires must be present; viewId holds the one being checked
        int viewId = 2131361847;
        // Each step stores its ID in viewId and then fetches the child. A null result skips every
        // deeper if, reaches the end of the method and throws with the ID still in viewId. For
        // example, if this first lookup returns null, viewId still holds the close button's ID and
        // the message names that resource.
        TextView closeButton = (TextView) ViewFinder.findChildViewById(inflate, 2131361847);
        if (closeButton != null) {
            // Views that are looked up but not kept, like this ConstraintLayout, are only checked
            // for presence. Removing any of them from the layout still makes onCreate throw.
            viewId = 2131361848;
            if ((ConstraintLayout) ViewFinder.findChildViewById(inflate, 2131361848) != null) {
                viewId = 2131361899;
                if ((TextB) ViewFinder.findChildViewById(inflate, 2131361899) != null) {
                    viewId = 2131361900;
                    if ((ImageView) ViewFinder.findChildViewById(inflate, 2131361900) != null) {
                        viewId = 2131361901;
                        if ((TextM) ViewFinder.findChildViewById(inflate, 2131361901) != null) {
                            viewId = 2131361922;
                            if ((TextView) ViewFinder.findChildViewById(inflate, 2131361922) != null) {
                                viewId = 2131362004;
                                if ((ScrollView) ViewFinder.findChildViewById(inflate, 2131362004) != null) {
                                    viewId = 2131362012;
                                    // Kept in a local because the binding needs it. The init_data
                                    // branch later shows or hides this button.
                                    TextB continueButton = (TextB) ViewFinder.findChildViewById(inflate, 2131362012);
                                    if (continueButton != null) {
                                        viewId = 2131362027;
                                        if ((TextL) ViewFinder.findChildViewById(inflate, 2131362027) != null) {
                                            viewId = 2131362028;
                                            if ((ImageView) ViewFinder.findChildViewById(inflate, 2131362028) != null) {
                                                viewId = 2131362029;
                                                if ((TextM) ViewFinder.findChildViewById(inflate, 2131362029) != null) {
                                                    viewId = 2131362050;
                                                    if ((AppCompatImageView) ViewFinder.findChildViewById(inflate, 2131362050) != null) {
                                                        viewId = 2131362203;
                                                        // The lifetime card, check icon and price are kept
                                                        // for the binding; applyLifetimePurchase later reads
                                                        // the card and the check icon through it.
                                                        CardView lifetimeCard = (CardView) ViewFinder.findChildViewById(inflate, 2131362203);
                                                        if (lifetimeCard != null) {
                                                            viewId = 2131362204;
                                                            ImageView lifetimeCheck = (ImageView) ViewFinder.findChildViewById(inflate, 2131362204);
                                                            if (lifetimeCheck != null) {
                                                                viewId = 2131362205;
                                                                TextL lifetimePrice = (TextL) ViewFinder.findChildViewById(inflate, 2131362205);
                                                                if (lifetimePrice != null) {
                                                                    viewId = 2131362206;
                                                                    // This view must exist but is not stored; it only
                                                                    // gates the rest of the build.
                                                                    if ((TextB) ViewFinder.findChildViewById(inflate, 2131362206) != null) {
                                                                        viewId = 2131362293;
                                                                        // The monthly card, check icon and price follow the
                                                                        // same pattern as the lifetime views, and
                                                                        // applySubscriptionPurchases reads the card and
                                                                        // check icon back.
                                                                        CardView monthlyCard = (CardView) ViewFinder.findChildViewById(inflate, 2131362293);
                                                                        if (monthlyCard != null) {
                                                                            viewId = 2131362294;
                                                                            ImageView monthlyCheck = (ImageView) ViewFinder.findChildViewById(inflate, 2131362294);
                                                                            if (monthlyCheck != null) {
                                                                                viewId = 2131362295;
                                                                                TextL monthlyPrice = (TextL) ViewFinder.findChildViewById(inflate, 2131362295);
                                                                                if (monthlyPrice != null) {
                                                                                    viewId = 2131362296;
                                                                                    if ((TextB) ViewFinder.findChildViewById(inflate, 2131362296) != null) {
                                                                                        viewId = 2131362373;
                                                                                        if ((TextL) ViewFinder.findChildViewById(inflate, 2131362373) != null) {
                                                                                            viewId = 2131362374;
                                                                                            if ((ImageView) ViewFinder.findChildViewById(inflate, 2131362374) != null) {
                                                                                                viewId = 2131362375;
                                                                                                if ((TextM) ViewFinder.findChildViewById(inflate, 2131362375) != null) {
                                                                                                    viewId = 2131362508;
                                                                                                    if ((TextL) ViewFinder.findChildViewById(inflate, 2131362508) != null) {
                                                                                                        viewId = 2131362509;
                                                                                                        if ((ImageView) ViewFinder.findChildViewById(inflate, 2131362509) != null) {
                                                                                                            viewId = 2131362510;
                                                                                                            if ((TextB) ViewFinder.findChildViewById(inflate, 2131362510) != null) {
                                                                                                                viewId = 2131362621;
                                                                                                                if ((TextL) ViewFinder.findChildViewById(inflate, 2131362621) != null) {
                                                                                                                    viewId = 2131362624;
                                                                                                                    if ((TextM) ViewFinder.findChildViewById(inflate, 2131362624) != null) {
                                                                                                                        viewId = 2131362637;
                                                                                                                        if ((ImageView) ViewFinder.findChildViewById(inflate, 2131362637) != null) {
                                                                                                                            viewId = 2131362651;
                                                                                                                            // The yearly card, check icon and price are the last
                                                                                                                            // views stored in the binding; the single lookup
                                                                                                                            // after them only gates the build.
                                                                                                                            CardView yearlyCard = (CardView) ViewFinder.findChildViewById(inflate, 2131362651);
                                                                                                                            if (yearlyCard != null) {
                                                                                                                                viewId = 2131362652;
                                                                                                                                ImageView yearlyCheck = (ImageView) ViewFinder.findChildViewById(inflate, 2131362652);
                                                                                                                                if (yearlyCheck != null) {
                                                                                                                                    viewId = 2131362653;
                                                                                                                                    TextL yearlyPrice = (TextL) ViewFinder.findChildViewById(inflate, 2131362653);
                                                                                                                                    if (yearlyPrice != null) {
                                                                                                                                        viewId = 2131362654;
                                                                                                                                        // The binding is built only inside this innermost
                                                                                                                                        // branch, which is reached when every lookup above
                                                                                                                                        // returned a view.
                                                                                                                                        if ((TextB) ViewFinder.findChildViewById(inflate, 2131362654) != null) {
                                                                                                                                            // The inflated root must itself be a
                                                                                                                                            // ConstraintLayout; any other root type makes this
                                                                                                                                            // cast throw ClassCastException before the binding
                                                                                                                                            // exists.
                                                                                                                                            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                                                                                                                            // Only the views assigned below can be reached
                                                                                                                                            // through the binding; the views that were only
                                                                                                                                            // checked get no field here.
                                                                                                                                            LayoutBinding layoutBinding = new LayoutBinding(0);
                                                                                                                                            layoutBinding.root = constraintLayout;
                                                                                                                                            layoutBinding.closeButton = closeButton;
                                                                                                                                            layoutBinding.continueButton = continueButton;
                                                                                                                                            layoutBinding.lifetimeCard = lifetimeCard;
                                                                                                                                            layoutBinding.lifetimeCheck = lifetimeCheck;
                                                                                                                                            layoutBinding.lifetimePrice = lifetimePrice;
                                                                                                                                            layoutBinding.monthlyCard = monthlyCard;
                                                                                                                                            layoutBinding.monthlyCheck = monthlyCheck;
                                                                                                                                            layoutBinding.monthlyPrice = monthlyPrice;
                                                                                                                                            layoutBinding.yearlyCard = yearlyCard;
                                                                                                                                            layoutBinding.yearlyCheck = yearlyCheck;
                                                                                                                                            layoutBinding.yearlyPrice = yearlyPrice;
                                                                                                                                            // The binding is published before setContentView and
                                                                                                                                            // before any listener is attached, so every later
                                                                                                                                            // use in this method, and in the apply methods, sees
                                                                                                                                            // a fully filled object.
                                                                                                                                            this.binding = layoutBinding;
                                                                                                                                            // The view set as content is the same root the
                                                                                                                                            // binding holds, so the views in the binding are the
                                                                                                                                            // ones on screen.
                                                                                                                                            setContentView(constraintLayout);
                                                                                                                                            InsetsListener insetsListener = new InsetsListener(0);
                                                                                                                                            // The listener goes on the binding's root, which is
                                                                                                                                            // now the content view, after edge-to-edge drawing
                                                                                                                                            // was enabled above.
                                                                                                                                            InsetsCompat.setOnApplyWindowInsetsListener((ConstraintLayout) this.binding.root, insetsListener);
                                                                                                                                            // With init_data 0, only the close button is visible
                                                                                                                                            // and gets a listener; otherwise only the continue
                                                                                                                                            // button does. 8 is View.GONE, so the hidden button
                                                                                                                                            // takes no layout space and is left without a
                                                                                                                                            // listener.
                                                                                                                                            if (init_data != 0) {
                                                                                                                                                ((TextView) this.binding.closeButton).setVisibility(8);
                                                                                                                                                ((TextB) this.binding.continueButton).setVisibility(0);
                                                                                                                                                // init_data is passed on unchanged, so whatever
                                                                                                                                                // nonzero value the caller supplied reaches the
                                                                                                                                                // continue button's listener.
                                                                                                                                                ExtraClickListener extraClickListener = new ExtraClickListener(this, init_data, 0);
                                                                                                                                                ((TextB) this.binding.continueButton).setOnClickListener(extraClickListener);
                                                                                                                                            } else {
                                                                                                                                                ((TextB) this.binding.continueButton).setVisibility(8);
                                                                                                                                                ((TextView) this.binding.closeButton).setVisibility(0);
                                                                                                                                                ((TextView) this.binding.closeButton).setOnClickListener(new ActivityClickListener(this, 3));
                                                                                                                                            }
                                                                                                                                            // Without a network, none of the billing setup runs:
                                                                                                                                            // billingClient stays null and no observers are
                                                                                                                                            // registered, but onCreate still completes with the
                                                                                                                                            // buttons wired.
                                                                                                                                            if (AppUtils.isNetworkAvailable(this)) {
                                                                                                                                                // The subscription list gets the monthly and yearly
                                                                                                                                                // IDs, in that order, and the lifetime list gets one
                                                                                                                                                // ID. These are the same strings the apply methods
                                                                                                                                                // look up, so the two sets must stay identical.
                                                                                                                                                ArrayList subscriptionList = new ArrayList();
                                                                                                                                                ArrayList lifeTimeList = new ArrayList();
                                                                                                                                                subscriptionList.add("com.iphonelauncher.ioslauncher.monthly1");
                                                                                                                                                subscriptionList.add("com.iphonelauncher.ioslauncher.yearly1");
                                                                                                                                                lifeTimeList.add("com.iphonelauncher.ioslauncher.lifetime1");
                                                                                                                                                // The helper is stored in the field before
                                                                                                                                                // initProducts is called. initProducts receives the
                                                                                                                                                // in-app list first and the subscription list
                                                                                                                                                // second.
                                                                                                                                                BillingHelper billingHelper = new BillingHelper(this);
                                                                                                                                                this.billingClient = billingHelper;
                                                                                                                                                billingHelper.initProducts(lifeTimeList, subscriptionList);
                                                                                                                                                if (this.billingClient != null) {
                                                                                                                                                    // Each stream is observed with the activity as
                                                                                                                                                    // lifecycle owner. Under the usual LiveData rules,
                                                                                                                                                    // updates arrive only while the activity is at least
                                                                                                                                                    // started, and the observer is removed when the
                                                                                                                                                    // activity is destroyed. A null stream is skipped
                                                                                                                                                    // without error.
                                                                                                                                                    LiveData inAppDetails = (MutableLiveData) this.billingClient.inAppDetails;
                                                                                                                                                    if (inAppDetails != null) {
                                                                                                                                                        // Each stream gets its own BillingCallback, built
                                                                                                                                                        // with this activity and a distinct number from 0 to
                                                                                                                                                        // 5 in the order of the blocks below, and wrapped in
                                                                                                                                                        // a CallbackObserver.
                                                                                                                                                        BillingCallback callback = new BillingCallback(this, 0);
                                                                                                                                                        inAppDetails.observe(this, new CallbackObserver(0, callback));
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                                if (this.billingClient != null) {
                                                                                                                                                    LiveData subscriptionDetails = (MutableLiveData) this.billingClient.subscriptionDetails;
                                                                                                                                                    if (subscriptionDetails != null) {
                                                                                                                                                        BillingCallback callback = new BillingCallback(this, 1);
                                                                                                                                                        subscriptionDetails.observe(this, new CallbackObserver(0, callback));
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                                if (this.billingClient != null) {
                                                                                                                                                    LiveData inAppPurchaseUpdates = (MutableLiveData) this.billingClient.inAppPurchaseUpdates;
                                                                                                                                                    if (inAppPurchaseUpdates != null) {
                                                                                                                                                        BillingCallback callback = new BillingCallback(this, 2);
                                                                                                                                                        inAppPurchaseUpdates.observe(this, new CallbackObserver(0, callback));
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                                if (this.billingClient != null) {
                                                                                                                                                    LiveData subscriptionPurchaseUpdates = (MutableLiveData) this.billingClient.subscriptionPurchaseUpdates;
                                                                                                                                                    if (subscriptionPurchaseUpdates != null) {
                                                                                                                                                        BillingCallback callback = new BillingCallback(this, 3);
                                                                                                                                                        subscriptionPurchaseUpdates.observe(this, new CallbackObserver(0, callback));
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                                if (this.billingClient != null) {
                                                                                                                                                    // Error events and connection events are observed
                                                                                                                                                    // the same way, with the numbers 4 and 5.
                                                                                                                                                    LiveData errorEvents = (MutableLiveData) this.billingClient.errorEvents;
                                                                                                                                                    if (errorEvents != null) {
                                                                                                                                                        BillingCallback callback = new BillingCallback(this, 4);
                                                                                                                                                        errorEvents.observe(this, new CallbackObserver(0, callback));
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                                if (this.billingClient != null) {
                                                                                                                                                    LiveData connectionEvents = (MutableLiveData) this.billingClient.connectionEvents;
                                                                                                                                                    if (connectionEvents != null) {
                                                                                                                                                        BillingCallback callback = new BillingCallback(this, 5);
                                                                                                                                                        connectionEvents.observe(this, new CallbackObserver(0, callback));
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                            // The successful path ends here; without this
                                                                                                                                            // return, control would fall through to the throw
                                                                                                                                            // below.
                                                                                                                                            return;
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // viewId holds the ID of the first lookup that returned null, and getResourceName turns it
        // into a readable package:type/entry name. If the ID is not a known resource,
        // getResourceName throws Resources.NotFoundException instead.
        String message = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(viewId));
        // Throwing here aborts onCreate, so the activity never shows a screen with a partly filled
        // binding.
        throw new NullPointerException(message);
    }

}
