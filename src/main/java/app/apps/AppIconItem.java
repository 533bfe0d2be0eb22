/*
 * Holds one launcher activity together with its icon drawable and an optional replacement name.
 * The activity and drawable are fixed at construction, while the name can be changed later through
 * the setter. Equality, hashing and the text form all cover all three fields, so renaming an item
 * changes its equals and hashCode results.
 */
package app.apps;

import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class AppIconItem {
    private final LauncherActivityInfo appInfo;
    private final Drawable drawable;
    /**
     * The only mutable field. Null means there is no replacement name, and the list adapter then
     * shows its default rail text instead.
     */
    private String alterName;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppIconItem)) {
            return false;
        }
        AppIconItem appIconItem = (AppIconItem) obj;
        return Intrinsics.areEqual(this.appInfo, appIconItem.appInfo) && Intrinsics.areEqual(this.drawable, appIconItem.drawable) && Intrinsics.areEqual(this.alterName, appIconItem.alterName);
    }

    public final String getAlterName() {
        return this.alterName;
    }

    public final LauncherActivityInfo getAppInfo() {
        return this.appInfo;
    }

    public final Drawable getDrawable() {
        return this.drawable;
    }

    /**
     * Combines the field hashes with the multiplier 31. appInfo and drawable are dereferenced
     * directly, so a null in either throws here. A null alterName contributes 0.
     */
    public int hashCode() {
        int iHashCode = ((this.appInfo.hashCode() * 31) + this.drawable.hashCode()) * 31;
        String str = this.alterName;
        return iHashCode + (str == null ? 0 : str.hashCode());
    }

    public final void setAlterName(String str) {
        this.alterName = str;
    }

    public String toString() {
        LauncherActivityInfo launcherActivityInfo = this.appInfo;
        Drawable drawable = this.drawable;
        return "AppIconItem(appInfo=" + launcherActivityInfo + ", drawable=" + drawable + ", alterName=" + this.alterName + ")";
    }

    public AppIconItem(LauncherActivityInfo launcherActivityInfo, Drawable drawable, String str) {
        this.appInfo = launcherActivityInfo;
        this.drawable = drawable;
        this.alterName = str;
    }
}
