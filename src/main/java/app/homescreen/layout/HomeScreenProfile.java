/*
 * Holds one computed home screen layout as an immutable record: icon and cell size, column, row
 * and hot seat counts, workspace and hot seat padding, bar and orientation flags, screen size, a
 * database file name and window insets. Instances are built directly or through copy.
 * copyWithDefaults$default lets a caller replace only some fields, with a mask choosing which ones
 * come from the existing profile. equals, hashCode and toString all cover the same fourteen fields
 * in the same order. The Rect fields hold the very objects passed in, so a caller that keeps them
 * shares them with the profile.
 */
package app.homescreen.layout;

import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;

public final class HomeScreenProfile {
    private final int cellSize;
    private final int colCount;
    private final int height;
    /**
     * This is the Rect passed to the constructor, not a copy, so changes made through another
     * reference show up here.
     */
    private final Rect hotSeatPadding;
    private final int iconSize;
    private final int hotSeatCount;
    private final boolean isLandscape;
    private final boolean isSeascape;
    private final boolean isVerticalBar;
    private final int rowCount;
    private final int width;
    private final String dbFile;
    private final Rect workspacePadding;
    private final Rect insets;

    /**
     * The four reference arguments are checked for null. The ints and booleans are stored as given
     * with no range checks, so counts and sizes may be zero or negative.
     */
    public HomeScreenProfile(int iconSize, int cellSize, int colCount, int rowCount, int hotSeatCount, Rect workspacePadding, Rect hotSeatPadding, boolean isVerticalBar, boolean isLandscape, boolean isSeascape, int width, int height, String dbFile, Rect insets) {
        Intrinsics.checkNotNullParameter(workspacePadding, "workspacePadding");
        Intrinsics.checkNotNullParameter(hotSeatPadding, "hotSeatPadding");
        Intrinsics.checkNotNullParameter(dbFile, "dbFile");
        Intrinsics.checkNotNullParameter(insets, "insets");
        this.iconSize = iconSize;
        this.cellSize = cellSize;
        this.colCount = colCount;
        this.rowCount = rowCount;
        this.hotSeatCount = hotSeatCount;
        this.workspacePadding = workspacePadding;
        this.hotSeatPadding = hotSeatPadding;
        this.isVerticalBar = isVerticalBar;
        this.isLandscape = isLandscape;
        this.isSeascape = isSeascape;
        this.width = width;
        this.height = height;
        this.dbFile = dbFile;
        this.insets = insets;
    }

    // Every argument whose bit is set in mask is replaced by the profile's current value.
    public static HomeScreenProfile copyWithDefaults$default(HomeScreenProfile homeScreenProfile, int iconSize, int cellSize, int colCount, int rowCount, int hotSeatCount, Rect workspacePadding, Rect hotSeatPadding, boolean isVerticalBar, boolean isLandscape, boolean isSeascape, int width, int height, String dbFile, Rect insets, int mask, Object marker) {
        // Bit k of mask (1 << k) stands for the k-th argument, counting from iconSize as bit 0.
        // Example: mask 12288 (4096 | 8192) keeps this profile's dbFile and insets and takes every
        // other value from the arguments; marker is ignored.
        return homeScreenProfile.copy((mask & 1) != 0 ? homeScreenProfile.iconSize : iconSize, (mask & 2) != 0 ? homeScreenProfile.cellSize : cellSize, (mask & 4) != 0 ? homeScreenProfile.colCount : colCount, (mask & 8) != 0 ? homeScreenProfile.rowCount : rowCount, (mask & 16) != 0 ? homeScreenProfile.hotSeatCount : hotSeatCount, (mask & 32) != 0 ? homeScreenProfile.workspacePadding : workspacePadding, (mask & 64) != 0 ? homeScreenProfile.hotSeatPadding : hotSeatPadding, (mask & 128) != 0 ? homeScreenProfile.isVerticalBar : isVerticalBar, (mask & 256) != 0 ? homeScreenProfile.isLandscape : isLandscape, (mask & 512) != 0 ? homeScreenProfile.isSeascape : isSeascape, (mask & 1024) != 0 ? homeScreenProfile.width : width, (mask & 2048) != 0 ? homeScreenProfile.height : height, (mask & 4096) != 0 ? homeScreenProfile.dbFile : dbFile, (mask & 8192) != 0 ? homeScreenProfile.insets : insets);
    }

    /**
     * Builds a new profile from the given values. The Rect and String arguments are passed on
     * without copying, so a copy that keeps this profile's Rects shares them with it.
     */
    public final HomeScreenProfile copy(int iconSize, int cellSize, int colCount, int rowCount, int hotSeatCount, Rect workspacePadding, Rect hotSeatPadding, boolean isVerticalBar, boolean isLandscape, boolean isSeascape, int width, int height, String dbFile, Rect insets) {
        Intrinsics.checkNotNullParameter(workspacePadding, "workspacePadding");
        Intrinsics.checkNotNullParameter(hotSeatPadding, "hotSeatPadding");
        Intrinsics.checkNotNullParameter(dbFile, "dbFile");
        Intrinsics.checkNotNullParameter(insets, "insets");
        return new HomeScreenProfile(iconSize, cellSize, colCount, rowCount, hotSeatCount, workspacePadding, hotSeatPadding, isVerticalBar, isLandscape, isSeascape, width, height, dbFile, insets);
    }

    public final int getCellSize() {
        return this.cellSize;
    }

    public final int getColCount() {
        return this.colCount;
    }

    public final String getDbFile() {
        return this.dbFile;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HomeScreenProfile)) {
            return false;
        }
        HomeScreenProfile homeScreenProfile = (HomeScreenProfile) other;
        // A difference in any one of the fourteen fields makes the profiles unequal; the Rects and
        // dbFile compare by content through Intrinsics.areEqual, and the rest compare with !=.
        if (this.iconSize != homeScreenProfile.iconSize || this.cellSize != homeScreenProfile.cellSize || this.colCount != homeScreenProfile.colCount || this.rowCount != homeScreenProfile.rowCount || this.hotSeatCount != homeScreenProfile.hotSeatCount || !Intrinsics.areEqual(this.workspacePadding, homeScreenProfile.workspacePadding) || !Intrinsics.areEqual(this.hotSeatPadding, homeScreenProfile.hotSeatPadding) || this.isVerticalBar != homeScreenProfile.isVerticalBar || this.isLandscape != homeScreenProfile.isLandscape || this.isSeascape != homeScreenProfile.isSeascape || this.width != homeScreenProfile.width || this.height != homeScreenProfile.height || !Intrinsics.areEqual(this.dbFile, homeScreenProfile.dbFile) || !Intrinsics.areEqual(this.insets, homeScreenProfile.insets)) {
            return false;
        }
        return true;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getHotSeatCount() {
        return this.hotSeatCount;
    }

    public final Rect getHotSeatPadding() {
        return this.hotSeatPadding;
    }

    @Override
    public int hashCode() {
        // Folds each field's hash with multiplier 31 in the same field order as equals, so equal
        // profiles hash alike; int overflow just wraps. The Rect hashes follow their current
        // contents, so mutating a shared Rect changes this value.
        return (((((((((((((((((((((((((Integer.hashCode(this.iconSize) * 31) + Integer.hashCode(this.cellSize)) * 31) + Integer.hashCode(this.colCount)) * 31) + Integer.hashCode(this.rowCount)) * 31) + Integer.hashCode(this.hotSeatCount)) * 31) + this.workspacePadding.hashCode()) * 31) + this.hotSeatPadding.hashCode()) * 31) + Boolean.hashCode(this.isVerticalBar)) * 31) + Boolean.hashCode(this.isLandscape)) * 31) + Boolean.hashCode(this.isSeascape)) * 31) + Integer.hashCode(this.width)) * 31) + Integer.hashCode(this.height)) * 31) + this.dbFile.hashCode()) * 31) + this.insets.hashCode();
    }

    public final int getIconSize() {
        return this.iconSize;
    }

    public final Rect getInsets() {
        return this.insets;
    }

    public final int getRowCount() {
        return this.rowCount;
    }

    public final int getWidth() {
        return this.width;
    }

    public final Rect getWorkspacePadding() {
        return this.workspacePadding;
    }

    public final boolean isSeascape() {
        return this.isSeascape;
    }

    public final boolean isVerticalBar() {
        return this.isVerticalBar;
    }

    @Override
    public String toString() {
        // Lists all fourteen fields in constructor order; the Rects print through Rect.toString.
        return "HomeScreenProfile(iconSize=" + this.iconSize + ", cellSize=" + this.cellSize + ", colCount=" + this.colCount + ", rowCount=" + this.rowCount + ", hotSeatCount=" + this.hotSeatCount + ", workspacePadding=" + this.workspacePadding + ", hotSeatPadding=" + this.hotSeatPadding + ", isVerticalBar=" + this.isVerticalBar + ", isLandscape=" + this.isLandscape + ", isSeascape=" + this.isSeascape + ", width=" + this.width + ", height=" + this.height + ", dbFile=" + this.dbFile + ", insets=" + this.insets + ')';
    }
}
