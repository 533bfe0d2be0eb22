package analytics;

/**
 * The labels of the analytics events of a screen's items.
 */
public final class EventLabel {
    private EventLabel() {
    }

    public static String added(String item) {
        return item + "_added";
    }

    public static String removed(String item) {
        return item + "_removed";
    }

    public static String opened(String item) {
        return item + "_opened";
    }
}
