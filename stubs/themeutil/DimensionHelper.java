// Stand-in under the callers' name for Material's resource helper; hands on to
// com.google.android.material.resources.MaterialResources.
package themeutil;

import android.content.Context;
import android.content.res.TypedArray;

import com.google.android.material.resources.MaterialResources;

public final class DimensionHelper {
    private DimensionHelper() {
    }

    public static int getDimensionPixelSize(Context context, TypedArray attributes, int index, int defaultValue) {
        return MaterialResources.getDimensionPixelSize(context, attributes, index, defaultValue);
    }
}
