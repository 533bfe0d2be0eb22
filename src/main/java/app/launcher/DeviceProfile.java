package app.launcher;

/**
 * Read-only view of grid size, icon size, orientation and settings.
 */
public interface DeviceProfile {
    int getCellCount();
    int getIconSize();
    /** The side of one icon cell in px: the icon with the space around it. */
    int getCellSize();
    boolean getTablet();
    boolean isLandscape();
    ProfileSettings getSettings();
}
