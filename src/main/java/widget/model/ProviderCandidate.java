package widget.model;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.UserHandle;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.ResizableProviderInfo;
import com.android.launcher3.compat.ShortcutConfigActivityInfo;
import com.android.launcher3.widget.custom.CustomProviderInfo;

/**
 * One entry of the widgets list: a widget provider, or an activity that makes a shortcut, with its
 * label and the cells it takes on the grid.
 */
public class ProviderCandidate {
    public final ComponentName componentName;
    public final UserHandle user;
    public final ResizableProviderInfo widgetInfo;
    public final ShortcutConfigActivityInfo activityInfo;
    /** The launcher's own widget, or null for another app's. */
    public final CustomProviderInfo customWidget;
    public final ComponentName provider;
    public final String label;
    public final int spanX;
    public final int spanY;

    public ProviderCandidate(ResizableProviderInfo info, PackageManager pm, DeviceProfile.GridConfig grid) {
        componentName = info.provider;
        user = info.getProfile();
        widgetInfo = info;
        activityInfo = null;
        customWidget = info instanceof CustomProviderInfo ? (CustomProviderInfo) info : null;
        provider = info.provider;
        label = String.valueOf(info.loadLabel(pm)).trim();
        spanX = Math.min(info.spanX, grid.numColumns);
        spanY = Math.min(info.spanY, grid.numRows);
    }

    public ProviderCandidate(ShortcutConfigActivityInfo info) {
        componentName = info.getComponent();
        user = info.getUser();
        widgetInfo = null;
        activityInfo = info;
        customWidget = null;
        provider = info.getComponent();
        label = String.valueOf(info.getLabel()).trim();
        spanX = 1;
        spanY = 1;
    }
}
