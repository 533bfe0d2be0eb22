package app.launcher;

/** The settings a DeviceProfile was built with (DeviceProfile.getSettings). */
public interface ProfileSettings {
}
