package app.launcher;

/**
 * Read-only view of grid size, icon size, orientation and settings.
 */
public interface DeviceProfile {
    int getCellCount();
    int getIconSize();
    boolean getTablet();
    boolean isLandscape();
    ProfileSettings getSettings();
}
