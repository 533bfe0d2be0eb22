package app.settings.launcherprefs;

import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

/** Window setup shared by the settings dialogs. */
public final class HeaderBinding {
    private HeaderBinding() {}

    /** Lets the dialog's window span the screen width. */
    public static void setupWindow(AlertDialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
