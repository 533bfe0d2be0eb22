package widget.model;

import com.android.launcher3.AppInfo;

/** The app a group of widgets in the widgets list belongs to: its package, label and icon. */
public class PackageItemInfo extends AppInfo {
    public final String packageName;
    /** False once the icon shown is not the app's own (a themed or fallback one). */
    public boolean isOriginalIcon = true;

    public PackageItemInfo(String packageName) {
        this.packageName = packageName;
    }
}
