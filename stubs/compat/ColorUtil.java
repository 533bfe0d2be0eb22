// Stand-in: AndroidX's resource lookup under the renamed name its callers use; getDrawable hands
// on to androidx.core.content.ContextCompat.
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class ColorUtil {
    private ColorUtil() {
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
