package app.init;

import android.content.Context;

import zc.n_2;

public final class NoOpInitializer implements Initializer {
    @Override
    public boolean isSuccess() {
        return true;
    }

    @Override
    public void init(Context context, PurchaseState onInitDone) {
        // Completes at once with true and does no other work.
        n_2.f(context, "context");
        n_2.f(onInitDone, "onInitDone");
        onInitDone.onComplete(true);
    }
}
