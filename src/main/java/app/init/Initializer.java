/*
 * Contract for a setup step that reports completion through PurchaseState's callback.
 */
package app.init;

import android.content.Context;

public interface Initializer {
    boolean isSuccess();

    void init(Context context, PurchaseState purchaseState);
}
