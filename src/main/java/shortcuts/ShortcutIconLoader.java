package shortcuts;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.graphics.drawable.Drawable;
import android.util.Log;

/**
 * Loads the icons of deep shortcuts from the system's LauncherApps.
 */
public class ShortcutIconLoader {
    private static final String TAG = "ShortcutIconLoader";
    private static ShortcutIconLoader instance;

    private final LauncherApps launcherApps;

    private ShortcutIconLoader(Context context) {
        launcherApps = context.getSystemService(LauncherApps.class);
    }

    public static synchronized ShortcutIconLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ShortcutIconLoader(context.getApplicationContext());
        }
        return instance;
    }

    /** The shortcut's icon at the density, or null when the launcher may not read it. */
    public Drawable getShortcutIconDrawable(ShortcutInfoCompat shortcutInfo, int density) {
        try {
            return launcherApps.getShortcutIconDrawable(shortcutInfo.getShortcutInfo(), density);
        } catch (SecurityException | IllegalStateException e) {
            Log.e(TAG, "Failed to get shortcut icon", e);
            return null;
        }
    }
}
