/*
 * Wraps a billing client built in init for one Activity and tracks which in-app products and
 * subscriptions are owned. startConnection stores the in-app and subscription id lists; once the
 * connection callback reports result code 0, it queries details for each product on IO coroutines.
 * Each details reply is appended to inappDetails or subsDetails and starts a history query, whose
 * listener fills ownedInapp or ownedProductIds. For subscriptions, the chain goes on to a
 * purchases query that moves matching ids into ownedSubs. Observers get owned lists and
 * TipLoadState values through the J_2 holders, while purchase, launchSubscriptionFlow and the
 * price getters need the details lists to be filled first.
 */
package app.billing

import android.app.Activity
import android.widget.Toast
import androidx.lifecycle.J_2
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.a_2
import com.android.billingclient.api.d_2
import com.android.billingclient.api.f_2
import com.android.billingclient.api.g_2
import K2.b_2
import K2.c_2
import K2.e_2
import K2.h_2
import K2.i_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class BillingManager(
    private val activity: Activity
) {
    /**
     * Assigned in init through initBillingClient, so it is set before any other method can run.
     */
    private lateinit var billingClient: a_2
    /**
     * Filled only by the details callbacks in startConnection and cleared at its start; entries
     * are matched by comparing b() with a product string.
     */
    private val inappDetails = arrayListOf<f_2>()
    private val subsDetails = arrayListOf<f_2>()
    val purchaseInProgress = J_2(false)
    val billingReady = J_2(false)
    /**
     * Replaced only when the connection callback runs, then read by the details loops and by
     * handlePurchase.
     */
    private var inappProducts = arrayListOf<String>()
    private var subsProducts = arrayListOf<String>()
    private var ownedInapp = arrayListOf<String>()
    private var ownedSubs = arrayListOf<String>()
    val inappOwnedState = J_2<List<String>>()
    val subsOwnedState = J_2<List<String>>()
    val inappHistoryState = J_2<TipLoadState>()
    val purchaseResultState = J_2<TipLoadState>()

    private val billingResultListener = b_2 { billingResult ->
        onPurchaseFinished(billingResult)
    }

    private val purchasesListener = K2.g_2 { billingResult, purchases ->
        onPurchasesUpdated(billingResult, purchases)
    }

    private val subsHistoryListener = e_2 { billingResult, purchases ->
        onSubsHistoryResponse(billingResult, purchases)
    }

    private val inappHistoryListener = e_2 { billingResult, purchases ->
        onInappHistoryResponse(billingResult, purchases)
    }

    /**
     * Gathers every product id from subscription history records and is never cleared, so ids from
     * earlier history responses stay in it. onOwnedPurchasesResponse uses it as the filter.
     */
    private val ownedProductIds = arrayListOf<String>()

    /**
     * Passed to billingClient.g from onSubsHistoryResponse, along with the "subs" query.
     */
    private val inappDetailsListener = K2.f_2 { billingResult, purchases ->
        onOwnedPurchasesResponse(billingResult, purchases)
    }

    init {
        initBillingClient()
    }

    private fun initBillingClient() {
        // The builder receives purchasesListener, so purchase updates reach onPurchasesUpdated.
        billingClient = a_2.d(activity)
            .d(purchasesListener)
            .b()
            .a()
    }

    private fun onPurchasesUpdated(billingResult: d_2, purchases: List<Purchase>?) {
        // Nothing is handled when the code is not 0 or the list is null.
        if (billingResult.b() == 0 && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        }
    }

    private fun onPurchaseFinished(billingResult: d_2) {
        if (billingResult.b() == 0) {
            Toast.makeText(activity, "Purchase success", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, "Purchase failed", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onSubsHistoryResponse(billingResult: d_2, purchases: List<PurchaseHistoryRecord>?) {
        if (billingResult.b() == 0) {
            // Each record adds all its ids to ownedProductIds, and ownedSubs is republished here
            // without any change; ownership is decided later by the purchases query below.
            purchases?.forEach { purchase ->
                ownedProductIds.addAll(purchase.products)
                subsOwnedState.l(ownedSubs)
            }
            val queryPurchasesParams = i_2.a()
                .b("subs")
                .a()
            billingClient.g(queryPurchasesParams, inappDetailsListener)
        } else {
            // On failure, ownedSubs is still published so observers receive a value alongside
            // FailedToLoad.
            purchaseResultState.l(TipLoadState.FailedToLoad.INSTANCE)
            subsOwnedState.l(ownedSubs)
        }
    }

    /**
     * Scans ids in order and stops at the first one found in ownedProductIds. For example, with
     * ownedProductIds {p1} and one purchase listing [p2, p1], p2 posts NoTips, then p1 posts
     * Succeeded, joins ownedSubs and ends the method. A code-0 reply with no purchases publishes
     * nothing.
     */
    private fun onOwnedPurchasesResponse(billingResult: d_2, purchases: List<Purchase>) {
        if (billingResult.b() == 0) {
            for (purchase in purchases) {
                for (productId in purchase.products) {
                    if (ownedProductIds.contains(productId)) {
                        purchaseResultState.l(TipLoadState.Succeeded.INSTANCE)
                        ownedSubs.add(productId)
                        subsOwnedState.l(ownedSubs)
                        return
                    } else {
                        purchaseResultState.l(TipLoadState.NoTips.INSTANCE)
                        subsOwnedState.l(ownedSubs)
                    }
                }
            }
        } else {
            purchaseResultState.l(TipLoadState.FailedToLoad.INSTANCE)
            subsOwnedState.l(ownedSubs)
        }
    }

    private fun onInappHistoryResponse(billingResult: d_2, purchases: List<PurchaseHistoryRecord>?) {
        if (billingResult.b() == 0) {
            // Each id of each record posts Succeeded and is appended to ownedInapp, so repeated
            // history replies append the same ids again.
            purchases?.forEach { purchase ->
                purchase.products.forEach { productId ->
                    if (productId != null) {
                        inappHistoryState.l(TipLoadState.Succeeded.INSTANCE)
                    } else {
                        inappHistoryState.l(TipLoadState.NoTips.INSTANCE)
                    }

                    ownedInapp.add(productId)
                    inappOwnedState.l(ownedInapp)
                }
            }
        } else {
            inappHistoryState.l(TipLoadState.FailedToLoad.INSTANCE)
            inappOwnedState.l(ownedInapp)
        }
    }

    /**
     * Returns false until the history or purchases callbacks have added the id.
     */
    fun isInappOwned(product: String): Boolean {
        return ownedInapp.contains(product)
    }

    fun isSubsOwned(product: String): Boolean {
        return ownedSubs.contains(product)
    }

    /**
     * Clearing first keeps repeated calls from duplicating details, but the owned lists are left
     * as they are.
     */
    fun startConnection(iaps: ArrayList<String>, subs: ArrayList<String>) {
        inappDetails.clear()
        subsDetails.clear()

        // The callback object's b reacts by calling billingClient.b().
        billingClient.h(object : c_2 {
            override fun a(billingResult: d_2) {
                inappProducts = iaps
                subsProducts = subs

                if (billingResult.b() == 0) {
                    // The two async blocks run side by side on a new IO scope, and each product is
                    // queried on its own with a one-element list.
                    CoroutineScope(Dispatchers.IO).launch {
                        joinAll(
                            async {
                                for (inapp in inappProducts) {
                                    val productList = listOf(
                                        g_2.b_2.a()
                                            .b(inapp)
                                            .c("inapp")
                                            .a()
                                    )
                                    val queryProductDetailsParams = g_2.a()
                                        .b(productList)
                                        .a()
                                    // Runs once per in-app product, so N products trigger N
                                    // "inapp" history queries, and each of them appends to
                                    // ownedInapp.
                                    billingClient.e(queryProductDetailsParams) { billingResult, productDetailsList ->
                                        inappDetails.addAll(productDetailsList)
                                        purchaseInProgress.l(true)
                                        val queryPurchasesParams = h_2.a()
                                            .b("inapp")
                                            .a()
                                        billingClient.f(queryPurchasesParams, inappHistoryListener)
                                    }
                                }
                            },
                            async {
                                for (subs in subsProducts) {
                                    val productList = listOf(
                                        g_2.b_2.a()
                                            .b(subs)
                                            .c("subs")
                                            .a()
                                    )
                                    val queryProductDetailsParams = g_2.a()
                                        .b(productList)
                                        .a()
                                    // Sets billingReady once any subscription details reply
                                    // arrives, whatever its result code.
                                    billingClient.e(queryProductDetailsParams) { billingResult, productDetailsList ->
                                        subsDetails.addAll(productDetailsList)
                                        billingReady.l(true)
                                        val queryPurchasesParams = h_2.a()
                                            .b("subs")
                                            .a()
                                        billingClient.f(queryPurchasesParams, subsHistoryListener)
                                    }
                                }
                            }
                        )
                    }
                }
            }

            override fun b() {
                billingClient.b()
            }
        })
    }

    private fun handlePurchase(purchase: Purchase) {
        // state 1: purchased
        if (purchase.purchaseState == 1) {
            // Only unacknowledged purchases are handled. A purchase that lists two configured ids
            // is acknowledged once per matching id, and the owned lists are republished on every
            // loop pass.
            if (!purchase.isAcknowledged) {
                for (inapp in inappProducts) {
                    inappOwnedState.l(ownedInapp)
                    if (purchase.products.contains(inapp)) {
                        acknowledgePurchase(purchase)
                    }
                }
                for (subs in subsProducts) {
                    subsOwnedState.l(ownedSubs)
                    if (purchase.products.contains(subs)) {
                        acknowledgePurchase(purchase)
                    }
                }
            }
        }
    }

    /**
     * The acknowledgement is keyed by the purchase token, and its result goes to
     * billingResultListener, which shows the success or failure toast.
     */
    private fun acknowledgePurchase(purchase: Purchase) {
        val params = K2.a_2.b()
            .b(purchase.purchaseToken)
            .a()
        billingClient.a(params, billingResultListener)
    }

    /**
     * An empty inappDetails and a product missing from it both end in the same "Product not found"
     * toast.
     */
    fun purchase(product: String) {
        var productDetails: f_2? = null
        if (!inappDetails.isEmpty()) {
            productDetails = inappDetails.firstOrNull { it.b() == product }
            productDetails?.let {
                val productDetailsParamsList = listOf(
                    com.android.billingclient.api.c_2.b_2.a()
                        .c(it)
                        .a()
                )
                val billingFlowParams = com.android.billingclient.api.c_2.a()
                    .b(productDetailsParamsList)
                    .a()
                billingClient.c(activity, billingFlowParams)
                return
            }
            Toast.makeText(activity, "Product not found", Toast.LENGTH_SHORT).show()
            return
        }
        Toast.makeText(activity, "Product not found", Toast.LENGTH_SHORT).show()
    }

    fun getInappPrice(product: String): String {
        val noConnectionMsg = "No connection"

        if (!this.inappDetails.isEmpty()) {
            try {
                // A missing product makes !! throw, and the catch turns that into "No connection",
                // just like an empty list.
                return inappDetails.firstOrNull { it.b() == product }
                    ?.a()!!.a()
            } catch (e: Exception) {
                return noConnectionMsg
            }
        }
        return noConnectionMsg
    }

    fun getSubsPrice(product: String, basePlanId: String? = null): String {
        val noConnectionMsg = "No connection"

        if (!this.subsDetails.isEmpty()) {
            try {
                val productDetails = subsDetails.firstOrNull { it.b() == product }
                val subOfferDetails =
                    if (basePlanId != null) productDetails?.d()?.firstOrNull { it.a() == basePlanId }
                    else productDetails?.d()?.get(0)

                // Returns a() of the first element in c().a() for the chosen entry.
                return subOfferDetails?.c()!!.a()[0].a()
            } catch (e: Exception) {
                return noConnectionMsg
            }
        }
        return noConnectionMsg
    }

    fun launchSubscriptionFlow(product: String, basePlanId: String? = null) {
        if (!subsDetails.isEmpty()) {
            val productDetails = subsDetails.firstOrNull { it.b() == product }
            productDetails?.let {
                // With basePlanId, the entry whose a() equals it is chosen; otherwise the first
                // entry is used.
                val subOfferDetails =
                    if (basePlanId != null) it.d().firstOrNull { it.a() == basePlanId }
                    else it.d().get(0)
                subOfferDetails?.let { offer ->
                    val productDetailsParamsList = listOf(
                        com.android.billingclient.api.c_2.b_2.a()
                            .b(offer.b())
                            .c(productDetails)
                            .a()
                    )
                    val billingFlowParams = com.android.billingclient.api.c_2.a()
                        .b(productDetailsParamsList)
                        .a()
                    billingClient.c(activity, billingFlowParams)
                } ?: Toast.makeText(activity, "Plan not found", Toast.LENGTH_SHORT).show()
            } ?: Toast.makeText(activity, "Subscription not found", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, "Subscription not found", Toast.LENGTH_SHORT).show()
        }
    }
}
