/*
 * Holds drawable resource ids under local names, each copied from the launcher's R.drawable class.
 * The round-corner shapes and the notification icon use constant-style names, while the clock,
 * alarm, stopwatch and timer icons use camel case.
 */
package resourceids;

/** Resource ids read under these names; each takes its value from R. */
public final class DrawableResources {
    /**
     * The private constructor keeps callers from creating an instance of this id holder.
     */
    private DrawableResources() {}

    public static final int ROUND_TOP = com.android.launcher3.R.drawable.round_top;
    public static final int ROUND_BOTTOM = com.android.launcher3.R.drawable.round_bottom;
    public static final int worldClockIcon = com.android.launcher3.R.drawable.world_clock_icon;
    public static final int alarmIcon = com.android.launcher3.R.drawable.alarm_icon;
    public static final int stopwatchIcon = com.android.launcher3.R.drawable.stopwatch_icon;
    public static final int timerIcon = com.android.launcher3.R.drawable.timer_icon;
    public static final int NOTIFICATION_ICON = com.android.launcher3.R.drawable.notification_icon;
}
