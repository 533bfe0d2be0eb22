/*
 * Gathers the string ids for the version line, the app name and the notification-permission
 * prompt, with its settings, later and don't-ask-again choices, in one holder of constants.
 */
package launcher;

/** Resource ids read under these names; each takes its value from R. */
public final class StringIds {
    /**
     * The private constructor keeps the class from being instantiated; it serves only as a
     * namespace.
     */
    private StringIds() {}

    public static final int versionInfo = com.android.launcher3.R.string.versionInfo;
    public static final int appName = com.android.launcher3.R.string.appName;
    public static final int notificationPermissionTitle = com.android.launcher3.R.string.notificationPermissionTitle;
    public static final int notificationPermissionMessage = com.android.launcher3.R.string.notificationPermissionMessage;
    public static final int goToSettings = com.android.launcher3.R.string.goToSettings;
    public static final int later = com.android.launcher3.R.string.later;
    public static final int doNotAskAgain = com.android.launcher3.R.string.doNotAskAgain;
}
