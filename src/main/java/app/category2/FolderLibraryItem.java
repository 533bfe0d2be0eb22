/*
 * Value type for a folder: a non-null id, a display category and a default flag. equals and
 * hashCode cover all three. Only category can change, and renaming changes both equality and hash.
 */
package app.category2;

import kotlin.jvm.internal.Intrinsics;

public final class FolderLibraryItem {
    private String category;
    private final String folderId;
    private final boolean isDefault;

    public FolderLibraryItem(String str, String str2, boolean z) {
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(str2, "category");
        this.folderId = str;
        this.category = str2;
        this.isDefault = z;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getFolderId() {
        return this.folderId;
    }

    public final boolean isDefault() {
        return this.isDefault;
    }

    public final void setCategory(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.category = str;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FolderLibraryItem)) {
            return false;
        }
        FolderLibraryItem folderLibraryItem = (FolderLibraryItem) obj;
        // All three fields must match, so the same id with a different name is a different item
        // here.
        if (!Intrinsics.areEqual(this.folderId, folderLibraryItem.folderId) || !Intrinsics.areEqual(this.category, folderLibraryItem.category) || this.isDefault != folderLibraryItem.isDefault) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The boolean is mixed in last, so two folders that differ only by isDefault get different
        // hashes.
        return (((this.folderId.hashCode() * 31) + this.category.hashCode()) * 31) + Boolean.hashCode(this.isDefault);
    }

    @Override
    public String toString() {
        return "FolderLibraryItem(id=" + this.folderId + ", category=" + this.category + ", isDefault=" + this.isDefault + ")";
    }
}
