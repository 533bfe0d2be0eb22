package shortcuts;

import android.content.pm.ShortcutInfo;

/**
 * A deep shortcut of an app, as the system's LauncherApps hands it out.
 */
public class ShortcutInfoCompat {
    private final ShortcutInfo shortcutInfo;

    public ShortcutInfoCompat(ShortcutInfo shortcutInfo) {
        this.shortcutInfo = shortcutInfo;
    }

    public ShortcutInfo getShortcutInfo() {
        return shortcutInfo;
    }
}
