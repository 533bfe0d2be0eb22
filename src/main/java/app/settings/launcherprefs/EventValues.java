package app.settings.launcherprefs;

/** Values of the screens' tracking events. */
public final class EventValues {
    private EventValues() {}

    /** The event value for a tapped item. */
    public static String of(String name) {
        return name;
    }
}
