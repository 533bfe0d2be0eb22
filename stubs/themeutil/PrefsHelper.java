// Stand-in under the callers' name for Material's theme attribute helper; hands on to
// com.google.android.material.resources.MaterialAttributes.
package themeutil;

import android.content.Context;

import com.google.android.material.resources.MaterialAttributes;

public final class PrefsHelper {
    private PrefsHelper() {
    }

    public static boolean resolveBoolean(Context context, int attributeResId, boolean defaultValue) {
        return MaterialAttributes.resolveBoolean(context, attributeResId, defaultValue);
    }
}
