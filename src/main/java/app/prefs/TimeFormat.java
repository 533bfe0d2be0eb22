/*
 * Formats a millisecond count as a clock string, hh:mm:ss when there is at least one hour and
 * mm:ss otherwise. Also converts seconds to hours, minutes or milliseconds through TimeUnit.
 */
package app.prefs;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;

public abstract class TimeFormat {
    public static final String formatMillis(int millis) {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // The int input is widened to long before the split. For example, 3,725,000 ms gives 1
        // hour, 2 minutes and 5 seconds, printed as "01:02:05".
        long hours = timeUnit.toHours(millis);
        long minutes = timeUnit.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours);
        long seconds = timeUnit.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(timeUnit.toMinutes(millis));
        if (hours > 0) {
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            String str = String.format("%02d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3));
            Intrinsics.checkNotNullExpressionValue(str, "format(...)");
            return str;
        }
        StringCompanionObject stringCompanionObject2 = StringCompanionObject.INSTANCE;
        String str2 = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}, 2));
        Intrinsics.checkNotNullExpressionValue(str2, "format(...)");
        return str2;
    }

    public static final long secondsToHours(int seconds) {
        // Conversions to larger units truncate, so 7,199 seconds gives 1 hour.
        return TimeUnit.SECONDS.toHours(seconds);
    }

    public static final long secondsToMillis(int seconds) {
        return TimeUnit.SECONDS.toMillis(seconds);
    }

    public static final long secondsToMinutes(int seconds) {
        return TimeUnit.SECONDS.toMinutes(seconds);
    }
}
