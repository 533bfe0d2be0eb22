package app.lifecycle;

final class SignedOutDisconnectRunnable implements Runnable {
    final ClientOwner owner;

    SignedOutDisconnectRunnable(ClientOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ClientManager manager = this.owner.manager;
        // Logs the client class name and the sign-out reason, then disconnects the client.
        ClientManager.getClient(manager).log(ClientManager.getClient(manager).getClass().getName().concat(" disconnecting because it was signed out."));
        ClientManager.disconnectClient(manager);
    }
}
