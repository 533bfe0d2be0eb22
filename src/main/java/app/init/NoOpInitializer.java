/*
 * Initializer that does no work: it reports success at once by calling onComplete(true) before
 * init returns, and isSuccess is always true.
 */
package app.init;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpInitializer implements Initializer {
    @Override
    public boolean isSuccess() {
        return true;
    }

    @Override
    public void init(Context context, PurchaseState onInitDone) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onInitDone, "onInitDone");
        onInitDone.onComplete(true);
    }
}
