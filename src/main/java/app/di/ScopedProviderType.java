package app.di;

import inject.Provider;

/** Marker interface extending Provider */
public interface ScopedProviderType extends Provider {

}
