/*
 * Turns a millisecond count into display text in three ways: a clock with hundredths, a plain
 * clock, and a phrase built from localized unit strings. Each formatter splits the count the same
 * way. It takes whole hours, then the minutes left after those hours, then the seconds left after
 * whole minutes, and it leaves out the hour field when that is zero. Two helpers convert hours or
 * minutes to seconds.
 */
package app.prefs;

import android.content.Context;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import resourceids.StringResources;

import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;

public abstract class DurationFormat {
    public static final String formatWithHundredths(long millis) {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        long hours = timeUnit.toHours(millis);
        long minutes = timeUnit.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours);
        // Seconds subtract whole minutes rather than hours, which keeps them in 0–59. For
        // 3,723,450 ms this gives hours 1, minutes 62 − 60 = 2, seconds 3,723 − 3,720 = 3.
        long seconds = timeUnit.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(timeUnit.toMinutes(millis));
        // Truncates the leftover milliseconds to hundredths: 450 ms becomes 45, and 9 ms becomes
        // 0.
        long hundredths = (millis % 1000) / 10;
        if (hours > 0) {
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            String str = String.format("%02d:%02d:%02d,%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds), Long.valueOf(hundredths)}, 4));
            Intrinsics.checkNotNullExpressionValue(str, "format(...)");
            return str;
        }
        StringCompanionObject stringCompanionObject2 = StringCompanionObject.INSTANCE;
        // Without hours the result is minutes:seconds,hundredths, so 83,456 ms gives "01:23,45".
        // String.format uses the default locale, which can change the digits.
        String str2 = String.format("%02d:%02d,%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds), Long.valueOf(hundredths)}, 3));
        Intrinsics.checkNotNullExpressionValue(str2, "format(...)");
        return str2;
    }

    public static final String formatClock(long millis) {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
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
        // Same split without hundredths: 125,000 ms gives "02:05", and 3,725,000 ms gives
        // "01:02:05".
        String str2 = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}, 2));
        Intrinsics.checkNotNullExpressionValue(str2, "format(...)");
        return str2;
    }

    public static final String formatLocalized(long millis, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        long hours = timeUnit.toHours(millis);
        long minutes = timeUnit.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours);
        long seconds = timeUnit.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(timeUnit.toMinutes(millis));
        String secondsText = null;
        // Each part is built only when its value is above zero. Hours and seconds use a singular
        // string for exactly one, while minutes use one string for any count.
        String hoursText = hours > 0 ? String.valueOf(hours) + " " + context.getString(hours > 1 ? StringResources.hours : StringResources.hour) : null;
        String minutesText = minutes > 0 ? String.valueOf(minutes) + " " + context.getString(StringResources.minutes) : null;
        if (seconds > 0) {
            secondsText = String.valueOf(seconds) + " " + context.getString(seconds > 1 ? StringResources.seconds : StringResources.second);
        }
        StringBuilder sb = new StringBuilder();
        if (hoursText != null && hoursText.length() != 0) {
            sb.append(hoursText);
        }
        if (minutesText != null && minutesText.length() != 0) {
            // A separator is added only after an earlier part, so 3,660,000 ms gives the hours
            // part, a comma, then the minutes part, and 0 ms gives an empty string.
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(minutesText);
        }
        if (secondsText != null && secondsText.length() != 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(secondsText);
        }
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    public static final long hoursToSeconds(long hours) {
        // TimeUnit saturates instead of overflowing, so very large inputs return Long.MAX_VALUE.
        return TimeUnit.HOURS.toSeconds(hours);
    }

    public static final long minutesToSeconds(long minutes) {
        return TimeUnit.MINUTES.toSeconds(minutes);
    }
}
