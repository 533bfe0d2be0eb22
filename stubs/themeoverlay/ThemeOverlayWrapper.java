// Stand-in under the callers' name for Material's theme overlay wrapper; hands on to
// com.google.android.material.theme.overlay.MaterialThemeOverlay.
package themeoverlay;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public final class ThemeOverlayWrapper {
    private ThemeOverlayWrapper() {
    }

    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes);
    }
}
