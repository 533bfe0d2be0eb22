package res;

import com.android.launcher3.R;

/**
 * String ids of the cross-promotion views, read from R.
 */
public final class StringRes {
    public static final int installedLabel = R.string.cross_installed;
    public static final int notInstalledLabel = R.string.cross_not_installed;

    private StringRes() {
    }
}
