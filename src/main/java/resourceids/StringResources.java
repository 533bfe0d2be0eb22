/*
 * Holds string resource ids under local names, each copied from the matching entry of the
 * launcher's R.string class. The constants are plain int ids, not text: a caller passes one to a
 * Context or Resources lookup to get the localized string. The group covers time-unit words,
 * dialog buttons, repeat-day labels, relative day names, screen titles and missed-alarm
 * notification text. Names keep the styles of their resource entries, mixing camel case,
 * underscores and upper case.
 */
package resourceids;

/** Resource ids read under these names; each takes its value from R. */
public final class StringResources {
    /**
     * The private constructor keeps callers from creating an instance of this id holder.
     */
    private StringResources() {}

    /**
     * Singular and plural words such as hour and hours are separate string ids, not one plurals
     * resource. The caller picks the id that fits the count.
     */
    public static final int hours = com.android.launcher3.R.string.hours;
    public static final int hour = com.android.launcher3.R.string.hour;
    public static final int minutes = com.android.launcher3.R.string.minutes;
    public static final int seconds = com.android.launcher3.R.string.seconds;
    public static final int second = com.android.launcher3.R.string.second;
    /**
     * Only the id of a string resource is stored here. The text it names is read from resources at
     * run time.
     */
    public static final int batteryHelpUrl = com.android.launcher3.R.string.batteryHelpUrl;
    public static final int defaultRingtone = com.android.launcher3.R.string.defaultRingtone;
    public static final int notificationPermissionTitle = com.android.launcher3.R.string.notificationPermissionTitle;
    public static final int notificationPermissionMessage = com.android.launcher3.R.string.notificationPermissionMessage;
    public static final int dialogOk = com.android.launcher3.R.string.dialogOk;
    public static final int dialogCancel = com.android.launcher3.R.string.dialogCancel;
    public static final int noRepeat = com.android.launcher3.R.string.noRepeat;
    public static final int weekdays = com.android.launcher3.R.string.weekdays;
    public static final int weekend = com.android.launcher3.R.string.weekend;
    public static final int everyDay = com.android.launcher3.R.string.everyDay;
    public static final int andWord = com.android.launcher3.R.string.andWord;
    public static final int done = com.android.launcher3.R.string.done;
    public static final int edit = com.android.launcher3.R.string.edit;
    /**
     * The upper-case names are ordinary string ids like the others. The case follows the resource
     * entry names, and nothing marks them as special.
     */
    public static final int TITLE = com.android.launcher3.R.string.TITLE;
    public static final int CENTERED_MESSAGE = com.android.launcher3.R.string.CENTERED_MESSAGE;
    public static final int EMPTY_LABEL = com.android.launcher3.R.string.EMPTY_LABEL;
    public static final int ADD_CLOCK_TITLE = com.android.launcher3.R.string.ADD_CLOCK_TITLE;
    public static final int default_clock_label = com.android.launcher3.R.string.default_clock_label;
    public static final int hours_suffix = com.android.launcher3.R.string.hours_suffix;
    public static final int today = com.android.launcher3.R.string.today;
    public static final int yesterday = com.android.launcher3.R.string.yesterday;
    public static final int tomorrow = com.android.launcher3.R.string.tomorrow;
    public static final int alarm_schedule_error = com.android.launcher3.R.string.alarm_schedule_error;
    public static final int timer = com.android.launcher3.R.string.timer;
    public static final int recentTimers = com.android.launcher3.R.string.recentTimers;
    /**
     * world_clock_title and worldClockTitle point at two different R.string entries, so changing
     * one resource leaves the other as it was.
     */
    public static final int world_clock_title = com.android.launcher3.R.string.world_clock_title;
    public static final int worldClockTitle = com.android.launcher3.R.string.worldClockTitle;
    public static final int alarmTitle = com.android.launcher3.R.string.alarmTitle;
    public static final int stopwatchTitle = com.android.launcher3.R.string.stopwatchTitle;
    public static final int timerTitle = com.android.launcher3.R.string.timerTitle;
    public static final int errorMessage = com.android.launcher3.R.string.errorMessage;
    public static final int ALARM_DEFAULT_LABEL = com.android.launcher3.R.string.ALARM_DEFAULT_LABEL;
    public static final int SNOOZE = com.android.launcher3.R.string.SNOOZE;
    public static final int DISMISS = com.android.launcher3.R.string.DISMISS;
    public static final int TIMER_DEFAULT_LABEL = com.android.launcher3.R.string.TIMER_DEFAULT_LABEL;
    public static final int REPEAT = com.android.launcher3.R.string.REPEAT;
    /**
     * The missed-alarm channel id and text id are both string resources. Any notification code
     * that uses them reads them through a Context.
     */
    public static final int MISSED_ALARM_CHANNEL = com.android.launcher3.R.string.MISSED_ALARM_CHANNEL;
    public static final int MISSED_ALARM_TEXT = com.android.launcher3.R.string.MISSED_ALARM_TEXT;
}
