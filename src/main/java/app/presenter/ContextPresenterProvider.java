/*
 * Builds a ContextPresenter from two providers, one for a context and one for a config. Each z
 * call queries both providers again, context first and then config, and returns a new presenter;
 * create is equivalent to the public constructor.
 */
package app.presenter;

import android.content.Context;

import com.google.android.gms.internal.ads.Dz0;
import com.google.android.gms.internal.ads.Nz0;

import config.PresenterConfig;

public final class ContextPresenterProvider implements Dz0 {
    private final Nz0 configProvider;
    private final Nz0 contextProvider;

    public ContextPresenterProvider(Nz0 contextProvider, Nz0 configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    public static ContextPresenterProvider create(Nz0 contextProvider, Nz0 configProvider) {
        return new ContextPresenterProvider(contextProvider, configProvider);
    }

    /**
     * Builds a presenter directly from values, without going through the providers.
     */
    public static ContextPresenter createPresenter(Context applicationContext, PresenterConfig presenterConfig) {
        return new ContextPresenter(applicationContext, presenterConfig);
    }

    @Override
    public ContextPresenter z() {
        return createPresenter((Context) this.contextProvider.z(), (PresenterConfig) this.configProvider.z());
    }
}
