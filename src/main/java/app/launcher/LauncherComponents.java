/*
 * Declares getters for three shown interfaces: DeviceProfile, IconCache and PackageCallback.
 */
package app.launcher;

public interface LauncherComponents {
    DeviceProfile getDeviceProfile();
    IconCache getIconCache();
    PackageCallback getCallbacks();
}
