/* Stand-in for Play asset delivery's internal context provider (not served), under the callers' name: hands out the context it was given. */
package oblanex;

import android.content.Context;

import app.service.Provider;

public final class ContextProvider implements Provider {
    private final Context context;

    public ContextProvider(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public Object get() {
        return context;
    }
}
