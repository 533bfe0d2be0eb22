package util;

/**
 * Ends a toString: appends the last value and the closing text.
 */
public final class MathUtils {
    private MathUtils() {
    }

    public static String appendAndClose(StringBuilder sb, int value, String end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    public static String concat(StringBuilder sb, String value, String end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
