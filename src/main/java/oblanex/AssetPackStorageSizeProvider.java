/*
 * Provider that creates a new AssetPackStorageSize on every get, bound to the context of a wrapped
 * provider that must be a ContextProvider.
 */
package oblanex;

import android.content.Context;

import app.service.Provider;

public final class AssetPackStorageSizeProvider implements Provider {
    private final Provider contextProvider;

    public AssetPackStorageSizeProvider(Provider provider) {
        this.contextProvider = provider;
    }

    @Override
    public final Object get() {
        Context context = ((ContextProvider) this.contextProvider).getContext();
        return new AssetPackStorageSize(context);
    }
}
