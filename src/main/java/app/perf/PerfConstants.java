/*
 * Constant values: debug flag off, log tag and version string.
 */
package app.perf;

public abstract class PerfConstants {
    public static final Boolean DEBUG_ENABLED = Boolean.FALSE;
    public static final String LOG_TAG = "FIREPERF";
    public static final String VERSION_NAME = "21.0.5";
}
