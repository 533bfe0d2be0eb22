/*
 * Runnable that, when run, disconnects the held ClientManager through
 * ClientManager.disconnectClient.
 */
package app.lifecycle;

final class ClientRunnable implements Runnable {
    final ClientManager client;

    ClientRunnable(ClientManager client) {
        this.client = client;
    }

    @Override
    public final void run() {
        ClientManager.disconnectClient(client);
    }
}
