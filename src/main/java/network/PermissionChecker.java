package network;

/** Holds the one TrackingService that SyncEventWorker makes on its first upload. */
public final class PermissionChecker {
    public static volatile TrackingService service;

    private PermissionChecker() {
    }
}
