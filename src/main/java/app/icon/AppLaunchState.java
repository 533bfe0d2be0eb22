/*
 * A process-wide singleton holding a settable text label, a fixed table from flattened component
 * names to drawable resources, and the timestamp that acquire uses to let at most one call through
 * per second. All of this state is static, so every caller shares one label, one table and one
 * throttle window. isAvailable returns AdPolicy's disabled flag.
 */
package app.icon;

import policy.AdPolicy;
import app.res2.DrawableRes;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppLaunchState {
    public static final AppLaunchState INSTANCE = new AppLaunchState();
    private static String label = "";
    /**
     * Keys use the "package/class" form that ComponentName.flattenToString produces, so a
     * flattened component name can be looked up here directly.
     */
    private static final HashMap componentMap = MapsKt.hashMapOf(
            TuplesKt.to("com.android.chrome/com.google.android.apps.chrome.Main", DrawableRes.ic_chrome),
            TuplesKt.to("com.skype.raider/com.skype4life.MainActivity", DrawableRes.ic_skype),
            TuplesKt.to("com.skype.insiders/com.skype4life.MainActivity", DrawableRes.ic_skype_insiders));
    /**
     * Starts at 0, so the first acquire succeeds whenever the clock reads more than 1000 ms.
     */
    private static long lastCallTime;

    private AppLaunchState() {
    }

    /**
     * Allows at most one call per second; a clock that went backwards resets the window.
     */
    public final boolean acquire() {
        long currentTimeMillis = System.currentTimeMillis();
        // With lastCallTime 5000, a call at 5800 is refused and a call at 6001 passes. A call at
        // 4000 also passes and moves the window back to 4000.
        if (currentTimeMillis - lastCallTime <= 1000 && currentTimeMillis >= lastCallTime) {
            return false;
        }
        lastCallTime = currentTimeMillis;
        return true;
    }

    public final String getLabel() {
        return label;
    }

    public final HashMap getComponentMap() {
        return componentMap;
    }

    public final boolean isAvailable() {
        return AdPolicy.INSTANCE.isDisabled();
    }

    public final void setLabel(String string) {
        Intrinsics.checkNotNullParameter(string, "<set-?>");
        label = string;
    }
}
