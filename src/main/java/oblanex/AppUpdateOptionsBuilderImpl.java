/*
 * Builder that records in a bitmask which of its two required properties have been set. It builds
 * an AppUpdateOptionsImpl only when both are set; otherwise build throws an exception naming each
 * missing property.
 */
package oblanex;

import com.google.android.play.core.appupdate.AppUpdateOptions;

final class AppUpdateOptionsBuilderImpl extends AppUpdateOptions.Builder {
    private int appUpdateType;
    private boolean allowAssetPackDeletion;
    // Bit 1: appUpdateType set, bit 2: allowAssetPackDeletion set
    private byte setBits;

    @Override
    public final AppUpdateOptions build() {
        // 3 means both bits, 1 and 2, are set.
        if (this.setBits == 3) {
            return new AppUpdateOptionsImpl(this.appUpdateType, this.allowAssetPackDeletion, null);
        }
        StringBuilder context = new StringBuilder();
        // For example, if only setAppUpdateType was called, setBits is 1 and the message ends with
        // " allowAssetPackDeletion".
        if ((this.setBits & 1) == 0) {
            context.append(" appUpdateType");
        }
        if ((this.setBits & 2) == 0) {
            context.append(" allowAssetPackDeletion");
        }
        throw new IllegalStateException("Missing required properties:" + context.toString());
    }

    @Override
    public final AppUpdateOptions.Builder setAllowAssetPackDeletion(boolean allowAssetPackDeletion) {
        this.allowAssetPackDeletion = allowAssetPackDeletion;
        // OR keeps the other flag, and calling a setter again only overwrites the value.
        this.setBits = (byte) (this.setBits | 2);
        return this;
    }

    public final AppUpdateOptions.Builder setAppUpdateType(int appUpdateType) {
        this.appUpdateType = appUpdateType;
        this.setBits = (byte) (this.setBits | 1);
        return this;
    }
}
