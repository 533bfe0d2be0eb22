/*
 * Lifecycle callback that keeps the set of ApiKey values used without a connection for one
 * activity and registers itself with the LifecycleManager. attach finds or creates the helper on
 * the activity's lifecycle fragment, adds the key and registers the helper. The fragment's start
 * and resume re-register it while keys remain, and stop calls stop on the manager. Failure and
 * suspend events are forwarded to the manager.
 */
package app.lifecycle;

import android.app.Activity;

import collection.ObjectSet;

import com.google.android.gms.common.ConnectionResult;

import util.Preconditions;

public final class ConnectionlessLifecycleHelper extends LifecycleHelperBase
{
    private final ObjectSet apiKeys;
    private final LifecycleManager lifecycleManager;

    ConnectionlessLifecycleHelper(LifecycleFragment fragment, LifecycleManager lifecycleManager, com.google.android.gms.common.GoogleApiAvailability availability) {
        super(fragment, availability);
        this.apiKeys = new ObjectSet();
        this.lifecycleManager = lifecycleManager;
        // Registering under this tag lets attach find this same instance again for the fragment.
        lifecycleFragment.addCallback("ConnectionlessLifecycleHelper", this);
    }

    public static void attach(Activity activity, LifecycleManager lifecycleManager, ApiKey apiKey) {
        LifecycleFragment fragment = LifecycleFragments.get(activity);
        // Reusing the helper already on the fragment makes keys accumulate in one set rather than
        // across separate helpers.
        ConnectionlessLifecycleHelper helper = (ConnectionlessLifecycleHelper) fragment.getCallback("ConnectionlessLifecycleHelper", ConnectionlessLifecycleHelper.class);
        if (helper == null) {
            helper = new ConnectionlessLifecycleHelper(fragment, lifecycleManager, com.google.android.gms.common.GoogleApiAvailability.getInstance());
        }

        Preconditions.checkNotNull(apiKey, "ApiKey cannot be null");
        helper.apiKeys.add(apiKey);
        lifecycleManager.register(helper);
    }

    /**
     * Registers only when at least one key was added; an empty set stays unregistered.
     */
    private final void startIfNotEmpty() {
        if (!this.apiKeys.isEmpty()) {
            this.lifecycleManager.register(this);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.startIfNotEmpty();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.startIfNotEmpty();
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.lifecycleManager.stop(this);
    }

    @Override
    protected final void onFailure(ConnectionResult result, int errorCode) {
        lifecycleManager.onFailure(result, errorCode);
    }

    @Override
    protected final void onSuspend() {
        this.lifecycleManager.onSuspend();
    }

    final ObjectSet getApiKeys() {
        return this.apiKeys;
    }
}
