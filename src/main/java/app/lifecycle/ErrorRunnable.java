/*
 * Runnable carrying a ClientManager and an error code, which it passes to
 * ClientManager.reportError when run.
 */
package app.lifecycle;

final class ErrorRunnable implements Runnable {
    final ClientManager client;

    final int errorCode;

    ErrorRunnable(ClientManager client, int errorCode) {
        this.client = client;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        ClientManager client = this.client;
        ClientManager.reportError(client, errorCode);
    }
}
