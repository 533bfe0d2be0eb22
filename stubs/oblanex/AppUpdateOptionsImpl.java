/* Play Core's app update options value class (not public in app-update 2.1.0) under the callers' name: extends the real com.google.android.play.core.appupdate.AppUpdateOptions. */
package oblanex;

import com.google.android.play.core.appupdate.AppUpdateOptions;

final class AppUpdateOptionsImpl extends AppUpdateOptions {
    private final int appUpdateType;
    private final boolean allowAssetPackDeletion;

    AppUpdateOptionsImpl(int appUpdateType, boolean allowAssetPackDeletion, Object unused) {
        this.appUpdateType = appUpdateType;
        this.allowAssetPackDeletion = allowAssetPackDeletion;
    }

    @Override
    public int appUpdateType() {
        return appUpdateType;
    }

    @Override
    public boolean allowAssetPackDeletion() {
        return allowAssetPackDeletion;
    }
}
