/*
 * Forwards sign-in state changes to the LifecycleManager's handler as message 1 carrying the
 * connected flag, so they are handled on that handler's thread.
 */
package app.lifecycle;

final class SignInStateListener implements SignInState.Listener {
    final LifecycleManager helper;

    SignInStateListener(LifecycleManager helper) {
        this.helper = helper;
    }

    @Override
    public final void onStateChanged(boolean connected) {
        LifecycleManager helper = this.helper;
        LifecycleManager.getHandler(helper).sendMessage(LifecycleManager.getHandler(helper).obtainMessage(1, Boolean.valueOf(connected)));
    }
}
