package billing

import policy.AdPolicy

/** The premium (paid) state as the icon-pack screens read it: the billing state AdPolicy holds. */
object PurchaseState {
    @JvmStatic
    fun isPurchased(): Boolean = AdPolicy.isAdFree()
}
