/*
 * Sizes a launcher home screen grid to the activity window. createHomeScreenProfile picks a base
 * grid, icon size and database file from the screen's aspect ratio and its landscape, tablet and
 * foldable flags, turns fixed dp spacings into pixels, then runs layoutGrid twice. layoutGrid
 * takes the cell size from the free height in landscape or the free width in portrait, fits as
 * many columns or rows as that cell allows, matches the hot seat count to them, and finally writes
 * both padding Rects. computeOffsetSum and computeHeightOffset measure the hot seat strip through
 * computeWorkspaceRect, which writes hotSeatPadding; measureHotSeat measures workspace padding
 * through placeCell, which writes workspacePadding.
 */
package app.layout;

import app.util.SystemUtils;
import app.view.BoolRes;
import app.view.ViewExtensionsKt;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Builds a HomeScreenProfile from the activity window. Counts and paddings travel in Ref.IntRef
 * and Rect holders that the helpers below rewrite in place, so the call order matters.
 */
public abstract class HomeScreenProfileKt {
   public static final HomeScreenProfile createHomeScreenProfile(Activity $this$createHomeScreenProfile, Rect insets) {
      Intrinsics.checkNotNullParameter($this$createHomeScreenProfile, "<this>");
      Intrinsics.checkNotNullParameter(insets, "insets");
      // Window bounds in pixels; the same width and height end up in the profile.
      Rect bounds = ViewExtensionsKt.getWindowBounds($this$createHomeScreenProfile);
      int screenWidth = bounds.width();
      int screenHeight = bounds.height();
      // The four holders start at 0, so the first layoutGrid pass measures paddings with a cell
      // size of 0.
      Ref.IntRef colCount = new Ref.IntRef();
      Ref.IntRef rowCount = new Ref.IntRef();
      Ref.IntRef hotSeatCount = new Ref.IntRef();
      Ref.IntRef cellSize = new Ref.IntRef();
      Rect workspacePadding = new Rect();
      Rect hotSeatPadding = new Rect();
      boolean isLandscape = $this$createHomeScreenProfile.getResources().getBoolean(BoolRes.LANDSCAPE);
      boolean isTablet = $this$createHomeScreenProfile.getResources().getBoolean(BoolRes.TABLET);
      boolean isFoldable = $this$createHomeScreenProfile.getResources().getBoolean(BoolRes.FOLDABLE);
      boolean isNormalSmartphone = !isTablet && !isFoldable;
      // Only phones in landscape get the side hot seat; tablets and foldables keep it along the
      // bottom.
      boolean isVerticalBar = isLandscape && !isTablet && !isFoldable;
      int shortLength = Math.min(screenWidth, screenHeight);
      int longLength = Math.max(screenWidth, screenHeight);
      // Example: a 1080 by 2400 window gives 0.45 and the regular grid; 1812 by 2176 gives about
      // 0.83 with a short side of 1812, so the fold grid.
      float aspectRatio = (float)shortLength / (float)longLength;
      // Stays 6 for a device flagged foldable but not tablet, since only phones and tablets lower
      // it below.
      int itemCount = 6;
      String dbFile;
      int iconSize;
      // Large, nearly square displays use the fold grid.
      if (aspectRatio >= 0.8F && shortLength >= 1600) {
         rowCount.element = 4;
         colCount.element = 6;
         hotSeatCount.element = 6;
         // Example: a short side of 1812 gives an icon of 181 pixels.
         iconSize = (int)((float)shortLength * 0.1F);
         if (isLandscape) {
            dbFile = "launcher_fold_landscape.db";
         } else {
            dbFile = "launcher_fold.db";
         }
      } else {
         // Starting counts only: in landscape layoutGrid keeps rowCount and recomputes colCount,
         // in portrait it keeps colCount and recomputes rowCount.
         rowCount.element = isNormalSmartphone ? 3 : 4;
         if (isNormalSmartphone) {
            itemCount = 4;
         } else if (isTablet) {
            itemCount = 5;
         }

         colCount.element = itemCount;
         hotSeatCount.element = itemCount;
         float ratio = isNormalSmartphone ? 0.153F : 0.1F;
         // Example: a 1080 pixel wide phone gets (int)(1080 × 0.153) = 165.
         iconSize = (int)((float)shortLength * ratio);
         if (isLandscape) {
            dbFile = "launcher_landscape.db";
         } else {
            dbFile = "launcher.db";
         }
      }

      // The status bar height is included so the workspace's top padding starts below it; the side
      // hot seat layout uses the smaller dp value.
      int topPadding = ViewExtensionsKt.dpToPxInt(isVerticalBar ? 10 : 20, $this$createHomeScreenProfile) + SystemUtils.getStatusBarHeight($this$createHomeScreenProfile);
      int hotSeatSpacing = ViewExtensionsKt.dpToPxInt(22, $this$createHomeScreenProfile);
      int bottomPadding = ViewExtensionsKt.dpToPxInt(8, $this$createHomeScreenProfile);
      // In landscape this is 0, so it drops out of the width sums in layoutGrid and
      // computeWorkspaceRect.
      int horizontalPadding = isLandscape ? 0 : ViewExtensionsKt.dpToPx(5.5F, $this$createHomeScreenProfile);
      int sidePadding = isLandscape ? ViewExtensionsKt.dpToPxInt(16, $this$createHomeScreenProfile) : ViewExtensionsKt.dpToPx(5.5F, $this$createHomeScreenProfile);
      int hotSeatTopPadding = ViewExtensionsKt.dpToPxInt(8, $this$createHomeScreenProfile);
      int workspaceEdgePadding = ViewExtensionsKt.dpToPxInt(8, $this$createHomeScreenProfile);
      int workspaceBottomSpacing = ViewExtensionsKt.dpToPxInt(24, $this$createHomeScreenProfile);
      int workspaceGap = ViewExtensionsKt.dpToPxInt(2, $this$createHomeScreenProfile);
      int workspaceSidePadding = isVerticalBar ? 0 : workspaceEdgePadding;
      // Rotation 3 is Surface.ROTATION_270; only a vertical bar layout can be seascape.
      boolean isSeascape = isVerticalBar && ((Activity)$this$createHomeScreenProfile).getWindowManager().getDefaultDisplay().getRotation() == 3;
      // The second pass refines the sizes using the paddings computed by the first one.
      layoutGrid(isLandscape, screenHeight, topPadding, bottomPadding, cellSize, rowCount, screenWidth, horizontalPadding, colCount, insets, hotSeatCount, isVerticalBar, hotSeatSpacing, isSeascape, hotSeatPadding, sidePadding, hotSeatTopPadding, workspacePadding, workspaceEdgePadding, workspaceBottomSpacing, isTablet, workspaceGap, workspaceSidePadding);
      // Starts from the cell size, counts and Rects the first call left behind, so its padding
      // measurements use a real cell size instead of 0.
      layoutGrid(isLandscape, screenHeight, topPadding, bottomPadding, cellSize, rowCount, screenWidth, horizontalPadding, colCount, insets, hotSeatCount, isVerticalBar, hotSeatSpacing, isSeascape, hotSeatPadding, sidePadding, hotSeatTopPadding, workspacePadding, workspaceEdgePadding, workspaceBottomSpacing, isTablet, workspaceGap, workspaceSidePadding);
      // The profile keeps these same Rect objects and the caller's insets, not copies.
      return new HomeScreenProfile(iconSize, cellSize.element, colCount.element, rowCount.element, hotSeatCount.element, workspacePadding, hotSeatPadding, isVerticalBar, isLandscape, isSeascape, screenWidth, screenHeight, dbFile, insets);
   }

   /**
    * Writes the hot seat padding into hotSeatPadding and returns that same Rect. With a side hot
    * seat, the bottom leaves exactly room for hotSeatCount cells below topPadding; otherwise the
    * strip of cells is centred across the width.
    */
   private static final Rect computeWorkspaceRect(
      boolean isVerticalBar,
      Ref.IntRef cellSize,
      Ref.IntRef hotSeatCount,
      int screenHeight,
      int topPadding,
      boolean isSeascape,
      Rect hotSeatPadding,
      Rect insets,
      int sidePadding,
      int screenWidth,
      int hotSeatTopPadding,
      Rect workspacePadding,
      int horizontalPadding
   ) {
      if (isVerticalBar) {
         // Example: height 1080, cells of 200, four cells and a top of 100 give a bottom of 180.
         int bottom = screenHeight - cellSize.element * hotSeatCount.element - topPadding;
         if (isSeascape) {
            // Seascape puts the hot seat on the left, so the left inset is added there; the other
            // branch adds the right inset on the right.
            hotSeatPadding.set(insets.left + sidePadding, topPadding, sidePadding, bottom);
            return hotSeatPadding;
         } else {
            hotSeatPadding.set(sidePadding, topPadding, insets.right + sidePadding, bottom);
            return hotSeatPadding;
         }
      } else {
         // Example: width 1080 with four cells of 250 leaves 80, so 40 on each side.
         int horizontalInset = (screenWidth - cellSize.element * hotSeatCount.element) / 2;
         // The bottom reads workspacePadding.left, so placeCell must already have written
         // workspacePadding for it to be current.
         hotSeatPadding.set(
            horizontalInset, hotSeatTopPadding, horizontalInset, insets.bottom + workspacePadding.left + horizontalPadding
         );
         return hotSeatPadding;
      }
   }

   /**
    * Height the hot seat takes below the workspace: bottomPadding alone with a side hot seat,
    * otherwise one cell plus the hot seat's top and bottom padding plus bottomPadding; that path
    * rewrites hotSeatPadding as a side effect.
    */
   private static final int computeHeightOffset(
      boolean isVerticalBar,
      int bottomPadding,
      Ref.IntRef cellSize,
      Ref.IntRef hotSeatCount,
      int screenHeight,
      int topPadding,
      boolean isSeascape,
      Rect hotSeatPadding,
      Rect insets,
      int sidePadding,
      int screenWidth,
      int hotSeatTopPadding,
      Rect workspacePadding,
      int horizontalPadding
   ) {
      if (isVerticalBar) {
         return bottomPadding;
      } else {
         Rect hotSeatRect = computeWorkspaceRect(
            isVerticalBar,
            cellSize,
            hotSeatCount,
            screenHeight,
            topPadding,
            isSeascape,
            hotSeatPadding,
            insets,
            sidePadding,
            screenWidth,
            hotSeatTopPadding,
            workspacePadding,
            horizontalPadding
         );
         return cellSize.element + hotSeatRect.top + hotSeatRect.bottom + bottomPadding;
      }
   }

   private static final int computeOffsetSum(
      int hotSeatSpacing,
      boolean isVerticalBar,
      int bottomPadding,
      Ref.IntRef cellSize,
      Ref.IntRef hotSeatCount,
      int screenHeight,
      int topPadding,
      boolean isSeascape,
      Rect hotSeatPadding,
      Rect insets,
      int sidePadding,
      int screenWidth,
      int hotSeatTopPadding,
      Rect workspacePadding,
      int horizontalPadding
   ) {
      // Adds hotSeatSpacing to the hot seat height from computeHeightOffset.
      return computeHeightOffset(
            isVerticalBar,
            bottomPadding,
            cellSize,
            hotSeatCount,
            screenHeight,
            topPadding,
            isSeascape,
            hotSeatPadding,
            insets,
            sidePadding,
            screenWidth,
            hotSeatTopPadding,
            workspacePadding,
            horizontalPadding
         )
         + hotSeatSpacing;
   }

   /**
    * Rewrites workspacePadding through placeCell and returns its total horizontal padding as x and
    * vertical padding as y; layoutGrid reads only x.
    */
   private static final Point measureHotSeat(
      Rect workspacePadding,
      boolean isVerticalBar,
      int top,
      int bottom,
      int left,
      boolean isSeascape,
      Ref.IntRef cellSize,
      int workspaceBottomSpacing,
      boolean isTablet,
      int screenWidth,
      Ref.IntRef colCount,
      int screenHeight,
      Ref.IntRef rowCount,
      int hotSeatTopPadding,
      int workspaceGap,
      int workspaceSidePadding
   ) {
      placeCell(
         isVerticalBar,
         workspacePadding,
         top,
         bottom,
         left,
         isSeascape,
         cellSize,
         workspaceBottomSpacing,
         isTablet,
         screenWidth,
         colCount,
         screenHeight,
         rowCount,
         hotSeatTopPadding,
         workspaceGap,
         workspaceSidePadding
      );
      return new Point(workspacePadding.left + workspacePadding.right, workspacePadding.top + workspacePadding.bottom);
   }

   /**
    * Updates cellSize and either colCount or rowCount, then hotSeatCount, workspacePadding and
    * hotSeatPadding, all in place.
    */
   private static final void layoutGrid(
      boolean isLandscape,
      int screenHeight,
      int topPadding,
      int bottomPadding,
      Ref.IntRef cellSize,
      Ref.IntRef rowCount,
      int screenWidth,
      int horizontalPadding,
      Ref.IntRef colCount,
      Rect insets,
      Ref.IntRef hotSeatCount,
      boolean isVerticalBar,
      int hotSeatSpacing,
      boolean isSeascape,
      Rect hotSeatPadding,
      int sidePadding,
      int hotSeatTopPadding,
      Rect workspacePadding,
      int workspaceEdgePadding,
      int workspaceBottomSpacing,
      boolean isTablet,
      int workspaceGap,
      int workspaceSidePadding
   ) {
      if (isLandscape) {
         int availableHeight = screenHeight - topPadding;
         // Landscape cell size is (screenHeight − topPadding − hot seat sum − bottomPadding) /
         // rowCount, with the sum measured at the previous cell size.
         cellSize.element = (availableHeight - computeOffsetSum(hotSeatSpacing, isVerticalBar, bottomPadding, cellSize, hotSeatCount, screenHeight, topPadding, isSeascape, hotSeatPadding, insets, sidePadding, screenWidth, hotSeatTopPadding, workspacePadding, horizontalPadding) - bottomPadding) / rowCount.element;
         // Repeated with the cell size just estimated, since a bottom hot seat's height includes
         // one cell.
         cellSize.element = (availableHeight - computeOffsetSum(hotSeatSpacing, isVerticalBar, bottomPadding, cellSize, hotSeatCount, screenHeight, topPadding, isSeascape, hotSeatPadding, insets, sidePadding, screenWidth, hotSeatTopPadding, workspacePadding, horizontalPadding) - bottomPadding) / rowCount.element;
      } else {
         // measureHotSeat rewrites workspacePadding here as well as measuring it.
         int availableWidth = screenWidth - measureHotSeat(workspacePadding, isVerticalBar, topPadding, workspaceEdgePadding, sidePadding, isSeascape, cellSize, workspaceBottomSpacing, isTablet, screenWidth, colCount, screenHeight, rowCount, hotSeatTopPadding, workspaceGap, workspaceSidePadding).x;
         int doublePadding = horizontalPadding * 2;
         // Example: width 1080, workspace padding x of 40, horizontalPadding 15 and four columns
         // give (1080 − 40 − 30) / 4 = 252.
         cellSize.element = (availableWidth - doublePadding) / colCount.element;
         // Measured again at the new cell size, which tablet padding in placeCell depends on.
         cellSize.element = (screenWidth - measureHotSeat(workspacePadding, isVerticalBar, topPadding, workspaceEdgePadding, sidePadding, isSeascape, cellSize, workspaceBottomSpacing, isTablet, screenWidth, colCount, screenHeight, rowCount, hotSeatTopPadding, workspaceGap, workspaceSidePadding).x - doublePadding) / colCount.element;
      }

      if (isLandscape) {
         // Columns that fit the width left after workspace padding and both side insets, at least
         // 1; cellSize.element must be above 0, as integer division by 0 throws. Example: width
         // 2400, x of 100 and a right inset of 120 with 200 pixel cells give 2180 / 200 = 10.
         colCount.element = Math.max((screenWidth - measureHotSeat(workspacePadding, isVerticalBar, topPadding, workspaceEdgePadding, sidePadding, isSeascape, cellSize, workspaceBottomSpacing, isTablet, screenWidth, colCount, screenHeight, rowCount, hotSeatTopPadding, workspaceGap, workspaceSidePadding).x - horizontalPadding * 2 - insets.right - insets.left) / cellSize.element, 1);
      } else {
         // Rows that fit the height left after topPadding and the hot seat sum, at least 1, with
         // the same need for a cell size above 0.
         rowCount.element = Math.max((screenHeight - computeOffsetSum(hotSeatSpacing, isVerticalBar, bottomPadding, cellSize, hotSeatCount, screenHeight, topPadding, isSeascape, hotSeatPadding, insets, sidePadding, screenWidth, hotSeatTopPadding, workspacePadding, horizontalPadding) - topPadding) / cellSize.element, 1);
      }

      // A side hot seat holds one cell per row, a bottom one holds one per column.
      hotSeatCount.element = isVerticalBar ? rowCount.element : colCount.element;
      placeCell(isVerticalBar, workspacePadding, topPadding, workspaceEdgePadding, sidePadding, isSeascape, cellSize, workspaceBottomSpacing, isTablet, screenWidth, colCount, screenHeight, rowCount, hotSeatTopPadding, workspaceGap, workspaceSidePadding);
      // Runs after placeCell because a bottom hot seat's padding reads workspacePadding.left, and
      // after hotSeatCount is set because both layouts size the hot seat from it.
      computeWorkspaceRect(isVerticalBar, cellSize, hotSeatCount, screenHeight, topPadding, isSeascape, hotSeatPadding, insets, sidePadding, screenWidth, hotSeatTopPadding, workspacePadding, horizontalPadding);
   }

   /**
    * Writes workspacePadding; from layoutGrid, top, bottom and left arrive as topPadding,
    * workspaceEdgePadding and sidePadding.
    */
   private static final void placeCell(
      boolean isVerticalBar,
      Rect workspacePadding,
      int top,
      int bottom,
      int left,
      boolean isSeascape,
      Ref.IntRef cellSize,
      int workspaceBottomSpacing,
      boolean isTablet,
      int screenWidth,
      Ref.IntRef colCount,
      int screenHeight,
      Ref.IntRef rowCount,
      int hotSeatTopPadding,
      int workspaceGap,
      int workspaceSidePadding
   ) {
      if (isVerticalBar) {
         workspacePadding.top = top;
         workspacePadding.bottom = bottom;
         workspacePadding.left = left;
         workspacePadding.right = left;
         // The hot seat sits on the side facing the navigation bar.
         if (isSeascape) {
            // Example: left 44 and a cell of 200 make this side 288, room for the hot seat column
            // plus its margin.
            workspacePadding.left = left + (cellSize.element + left);
            return;
         }
         workspacePadding.right = left + (cellSize.element + left);
         return;
      }
      int cellWidth = cellSize.element;
      // Leaves room at the bottom for one hot seat row of one cell plus workspaceBottomSpacing.
      int bottomPosition = workspaceBottomSpacing + cellWidth;
      if (isTablet) {
         int columns = colCount.element;
         // Width left after the columns' cells and columns − 1 cell-wide gaps, capped at 14% of
         // the width. Example: width 2000 with five columns of 150 uses 1350, leaving 650, capped
         // at 280.
         int horizontalOffset = (int)Math.min((float)Math.max(0, screenWidth - (columns * cellWidth + (columns - 1) * cellWidth)), (float)screenWidth * 0.14F);
         // Height left after top, bottom, hot seat top padding, gap and rowCount rows counted at
         // two cells each, floored at 0.
         int verticalOffset = Math.max(0, screenHeight - top - bottomPosition - rowCount.element * 2 * cellSize.element - hotSeatTopPadding - workspaceGap);
         int horizontalPadding = horizontalOffset / 2;
         int verticalPadding = verticalOffset / 2;
         // Half of each leftover goes to each side, centring the grid; in the example that is 140
         // pixels per side.
         workspacePadding.set(horizontalPadding, top + verticalPadding, horizontalPadding, bottomPosition + verticalPadding);
         return;
      }
      // Non-tablets get the fixed side padding with no centring.
      workspacePadding.set(workspaceSidePadding, top, workspaceSidePadding, bottomPosition);
   }
}
