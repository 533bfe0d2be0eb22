/*
 * Value type pairing a launcher activity with its icon, a category id and a display category.
 * equals and hashCode compare all four fields in the same order. category and categoryId can be
 * changed after construction, which changes equality and hash, so an item stored in a hash-based
 * set or map would not be found after a setCategory or setCategoryId call.
 */
package app.category2;

import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class AppLibraryItem {
    private final LauncherActivityInfo appInfo;
    private String category;
    private String categoryId;
    private final Drawable drawable;

    /**
     * Only appInfo and category are checked for null; drawable and categoryId may be null.
     */
    public AppLibraryItem(LauncherActivityInfo launcherActivityInfo, Drawable drawable, String str, String str2) {
        Intrinsics.checkNotNullParameter(launcherActivityInfo, "appInfo");
        Intrinsics.checkNotNullParameter(str2, "category");
        this.appInfo = launcherActivityInfo;
        this.drawable = drawable;
        this.categoryId = str;
        this.category = str2;
    }

    public final LauncherActivityInfo getAppInfo() {
        return this.appInfo;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final Drawable getDrawable() {
        return this.drawable;
    }

    /**
     * setCategory rejects null, but setCategoryId below accepts it.
     */
    public final void setCategory(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.category = str;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppLibraryItem)) {
            return false;
        }
        AppLibraryItem appLibraryItem = (AppLibraryItem) obj;
        if (!Intrinsics.areEqual(this.appInfo, appLibraryItem.appInfo) || !Intrinsics.areEqual(this.drawable, appLibraryItem.drawable) || !Intrinsics.areEqual(this.categoryId, appLibraryItem.categoryId) || !Intrinsics.areEqual(this.category, appLibraryItem.category)) {
            return false;
        }
        return true;
    }

    public final void setCategoryId(String str) {
        this.categoryId = str;
    }

    @Override
    public int hashCode() {
        int hashCode = this.appInfo.hashCode() * 31;
        Drawable drawable = this.drawable;
        // Each step multiplies by 31 before adding the next field, and null fields add 0, so two
        // items with null drawables and equal other fields hash the same.
        return ((((hashCode + (drawable == null ? 0 : drawable.hashCode())) * 31) + (this.categoryId == null ? 0 : this.categoryId.hashCode())) * 31) + this.category.hashCode();
    }

    @Override
    public String toString() {
        return "AppLibraryItem(appInfo=" + this.appInfo + ", drawable=" + this.drawable + ", categoryId=" + this.categoryId + ", category=" + this.category + ")";
    }
}
