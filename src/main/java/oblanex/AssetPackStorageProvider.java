/*
 * Provider that creates a new AssetPackStorage on every get, from a context supplied by one
 * provider and a size helper supplied by another.
 */
package oblanex;

import android.content.Context;

import app.service.Provider;

public final class AssetPackStorageProvider implements Provider {
    private final Provider contextProvider;
    private final Provider storageProvider;

    public AssetPackStorageProvider(Provider contextProvider, Provider storageProvider) {
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public final Object get() {
        // contextProvider must be a ContextProvider and storageProvider must return an
        // AssetPackStorageSize, or these casts throw ClassCastException.
        Context context = ((ContextProvider) this.contextProvider).getContext();
        AssetPackStorageSize size = (AssetPackStorageSize) this.storageProvider.get();
        return new AssetPackStorage(context, size);
    }
}
