/*
 * Holds one computed home screen grid layout: icon and cell size, column, row and hot seat counts,
 * workspace and hot seat paddings, orientation flags, window size, layout database file name and
 * insets. createHomeScreenProfile builds it, and the copy methods derive variants that differ in
 * paddings and insets or in row count. The fields are final, but the three Rects are stored by
 * reference and stay mutable. equals, hashCode and toString cover all fourteen fields in
 * constructor order and compare Rects by coordinates, so changing a Rect after construction also
 * changes the profile's equality and hash.
 */
package app.layout;

import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;

public final class HomeScreenProfile {
   private final int iconSize;
   private final String dbFile;
   private final int cellSize;
   /**
    * Rect fields hold the caller's objects, not copies; the getters return them as they are.
    */
   private final Rect workspacePadding;
   private final int width;
   private final int height;
   /**
    * createHomeScreenProfile sets this only when isVerticalBar also holds and the display is
    * rotated by 270 degrees.
    */
   private final boolean isSeascape;
   private final int colCount;
   private final int hotSeatCount;
   private final Rect hotSeatPadding;
   private final boolean isVerticalBar;
   private final int rowCount;
   private final boolean isLandscape;
   private final Rect insets;

   /**
    * The four reference parameters are checked for null and throw at once if null; the numbers are
    * taken as given, with no range check.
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

   /** This profile with other paddings and insets, as the grid screen's view model copies it. */
   public final HomeScreenProfile copy(Rect workspacePadding, Rect hotSeatPadding, Rect insets) {
      // Keeps the other eleven fields unchanged.
      return new HomeScreenProfile(iconSize, cellSize, colCount, rowCount, hotSeatCount, workspacePadding, hotSeatPadding, isVerticalBar, isLandscape, isSeascape, width, height, dbFile, insets);
   }

   /** This profile with another row count, as the grid screen's tabs copy it. */
   public final HomeScreenProfile copy(int rowCount) {
      // The new profile shares all three Rect objects with this one, so changing a padding through
      // either profile changes both.
      return new HomeScreenProfile(iconSize, cellSize, colCount, rowCount, hotSeatCount, workspacePadding, hotSeatPadding, isVerticalBar, isLandscape, isSeascape, width, height, dbFile, insets);
   }

   public final int getRowCount() {
      return this.rowCount;
   }

   public final String getDbFile() {
      return this.dbFile;
   }

   public final int getHotSeatCount() {
      return this.hotSeatCount;
   }

   public final boolean isLandscape() {
      return this.isLandscape;
   }

   public final int getCellSize() {
      return this.cellSize;
   }

   public final int getColCount() {
      return this.colCount;
   }

   public final int getHeight() {
      return this.height;
   }

   /**
    * Returns the stored Rect itself; editing it alters this profile and any copy sharing it.
    */
   public final Rect getHotSeatPadding() {
      return this.hotSeatPadding;
   }

   public final int getIconSize() {
      return this.iconSize;
   }

   public final Rect getInsets() {
      return this.insets;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof HomeScreenProfile)) {
         return false;
      } else {
         HomeScreenProfile profile = (HomeScreenProfile)other;
         if (this.iconSize != profile.iconSize) {
            return false;
         } else if (this.cellSize != profile.cellSize) {
            return false;
         } else if (this.colCount != profile.colCount) {
            return false;
         } else if (this.rowCount != profile.rowCount) {
            return false;
         } else if (this.hotSeatCount != profile.hotSeatCount) {
            return false;
         } else if (!Intrinsics.areEqual(this.workspacePadding, profile.workspacePadding)) {
            return false;
         } else if (!Intrinsics.areEqual(this.hotSeatPadding, profile.hotSeatPadding)) {
            return false;
         } else if (this.isVerticalBar != profile.isVerticalBar) {
            return false;
         } else if (this.isLandscape != profile.isLandscape) {
            return false;
         } else if (this.isSeascape != profile.isSeascape) {
            return false;
         } else if (this.width != profile.width) {
            return false;
         } else if (this.height != profile.height) {
            return false;
         } else if (!Intrinsics.areEqual(this.dbFile, profile.dbFile)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.insets, profile.insets);
         }
      }
   }

   public final Rect getWorkspacePadding() {
      return this.workspacePadding;
   }

   public final int getWidth() {
      return this.width;
   }

   public final boolean isSeascape() {
      return this.isSeascape;
   }

   public final boolean isVerticalBar() {
      return this.isVerticalBar;
   }

   @Override
   public int hashCode() {
      // A 31-multiplier fold over the same fourteen fields as equals, so equal profiles hash
      // alike. Example: two profiles differing only by one in rowCount differ in hash by 31 to the
      // tenth power, wrapped to int, since ten fields follow rowCount.
      return (
               (
                     (
                           (
                                 (
                                       (
                                             (
                                                   (
                                                         (
                                                               ((((Integer.hashCode(this.iconSize) * 31 + Integer.hashCode(this.cellSize)) * 31 + Integer.hashCode(this.colCount)) * 31 + Integer.hashCode(this.rowCount)) * 31
                                                                     + Integer.hashCode(this.hotSeatCount)
                                                                  )
                                                                  * 31
                                                                  + this.workspacePadding.hashCode()
                                                            )
                                                            * 31
                                                         + this.hotSeatPadding.hashCode()
                                                   )
                                                   * 31
                                                   + Boolean.hashCode(this.isVerticalBar)
                                             )
                                             * 31
                                             + Boolean.hashCode(this.isLandscape)
                                       )
                                       * 31
                                       + Boolean.hashCode(this.isSeascape)
                                 )
                                 * 31
                                 + Integer.hashCode(this.width)
                           )
                           * 31
                           + Integer.hashCode(this.height)
                     )
                     * 31
                     + this.dbFile.hashCode()
               )
               * 31
            + this.insets.hashCode());
   }

   @Override
   public String toString() {
      // Prints every field in constructor order, with Rects through Rect.toString.
      return "HomeScreenProfile(iconSize="
         + this.iconSize
         + ", cellSize="
         + this.cellSize
         + ", colCount="
         + this.colCount
         + ", rowCount="
         + this.rowCount
         + ", hotSeatCount="
         + this.hotSeatCount
         + ", workspacePadding="
         + this.workspacePadding
         + ", hotSeatPadding="
         + this.hotSeatPadding
         + ", isVerticalBar="
         + this.isVerticalBar
         + ", isLandscape="
         + this.isLandscape
         + ", isSeascape="
         + this.isSeascape
         + ", width="
         + this.width
         + ", height="
         + this.height
         + ", dbFile="
         + this.dbFile
         + ", insets="
         + this.insets
         + ")";
   }
}
