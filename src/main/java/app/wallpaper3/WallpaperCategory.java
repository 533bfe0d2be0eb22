/*
 * Holds a named group of wallpaper items with a rank, an optional thumbnail, a timestamp and a
 * count. Equality and hashing use only the category string, so two instances with the same
 * category but different items or names are equal and collide as set or map keys. Only the item
 * list can change after construction. The second constructor takes a bitmask that says which
 * arguments to replace with defaults.
 */
package app.wallpaper3;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperCategory {
    public static final Companion Companion = new Companion(null);
    private final String category;
    private final int count;
    private final String name;
    private final int rank;
    private final Bitmap thumbnail;
    private final long timestamp;
    /**
     * The only mutable field. Replacing it never changes equality or the hash.
     */
    private List<WallpaperItem> wallpaperItems;

    public WallpaperCategory(List<WallpaperItem> wallpaperItems, String category, String name, int rank, Bitmap thumbnail, long timestamp, int count) {
        Intrinsics.checkNotNullParameter(wallpaperItems, "wallpaperItems");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(name, "name");
        this.wallpaperItems = wallpaperItems;
        this.category = category;
        this.name = name;
        this.rank = rank;
        this.thumbnail = thumbnail;
        this.timestamp = timestamp;
        this.count = count;
    }

    /**
     * A set bit swaps its argument for a default: 1 items to an empty list, 2 category and 4 name
     * to blank strings, 8 rank, 32 timestamp and 64 count to zero, and 16 thumbnail to null. For
     * example, a mask of 6 keeps the list but blanks category and name.
     */
    public WallpaperCategory(List list, String str, String str2, int i, Bitmap bitmap, long j, int i2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        this((i3 & 1) != 0 ? CollectionsKt.emptyList() : list,
                (i3 & 2) != 0 ? "" : str,
                (i3 & 4) != 0 ? "" : str2,
                (i3 & 8) != 0 ? 0 : i,
                (i3 & 16) != 0 ? null : bitmap,
                (i3 & 32) != 0 ? 0L : j,
                (i3 & 64) != 0 ? 0 : i2);
    }

    public final String getCategory() {
        return this.category;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final int getCount() {
        return this.count;
    }

    public final Bitmap getThumbnail() {
        return this.thumbnail;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact runtime class, not just an instanceof match.
        if (obj == null || !Intrinsics.areEqual(WallpaperCategory.class, obj.getClass())) {
            return false;
        }
        // Items, name, rank and the other fields are ignored here.
        return Intrinsics.areEqual(this.category, ((WallpaperCategory) obj).category);
    }

    public final List<WallpaperItem> getWallpaperItems() {
        return this.wallpaperItems;
    }

    public final void setWallpaperItems(List<WallpaperItem> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.wallpaperItems = list;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping the two consistent.
        return Objects.hash(this.category);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
