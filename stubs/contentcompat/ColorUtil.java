// Stand-in under the callers' name for AndroidX's colour lookup; hands on to
// androidx.core.content.ContextCompat.
package contentcompat;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ColorUtil {
    private ColorUtil() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
