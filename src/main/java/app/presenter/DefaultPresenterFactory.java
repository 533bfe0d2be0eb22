/*
 * Stateless factory shared through FactoryHolder; each z or createPresenterInstance call returns a
 * new PurchaseState.
 */
package app.presenter;

import com.google.android.gms.internal.ads.Dz0;

public final class DefaultPresenterFactory implements Dz0 {

    /**
     * Always returns the same instance.
     */
    public static DefaultPresenterFactory getInstance() {
        return FactoryHolder.INSTANCE;
    }

    public static PurchaseState createPresenterInstance() {
        return new PurchaseState();
    }

    @Override
    public PurchaseState z() {
        return createPresenterInstance();
    }
}
