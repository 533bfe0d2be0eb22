/*
 * Computes a HomeScreenProfile for the current activity from its screen bounds, its resource flags
 * and the given window insets. create picks the grid counts, icon size and database file from the
 * screen's shape and device class, then runs layoutCells twice. The helpers share state through
 * Ref.IntRef holders for the cell size and the three counts, and through the workspace and hot
 * seat Rects, which each call reads and overwrites in place. layoutCells sets the cell size first,
 * then the counts, then both paddings, because each padding formula reads the cell size and
 * counts.
 */
package app.homescreen.layout;

import app.display.DisplayUtils;
import app.layout.HomeScreenProfile;
import app.view.ViewExtensionsKt;
import app.res2.BoolRes;
import app.util.SystemUtils;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public abstract class HomeScreenProfileFactory {

    // Fills and returns hotSeatPadding: beside the workspace for a vertical bar, below it otherwise.
    private static final Rect computeBarRect(boolean isVerticalBar, Ref.IntRef cellSize, Ref.IntRef hotSeatCount, int height, int barSize, boolean isSeascape, Rect hotSeatPadding, Rect insets, int edgePadding, int width, int hotSeatTopPadding, Rect workspacePadding, int barWidth) {
        // With a vertical bar the hot seat is a column of hotSeatCount cells starting barSize from
        // the top, and seascape puts it on the left inset's side. Example: height 1080, cell 200,
        // count 4 and barSize 100 give a bottom padding of 1080 - 800 - 100 = 180.
        if (isVerticalBar) {
            if (isSeascape) {
                int insetLeft = insets.left;
                int cell = cellSize.element;
                int count = hotSeatCount.element;
                hotSeatPadding.set(insetLeft + edgePadding, barSize, edgePadding, (height - (cell * count)) - barSize);
                return hotSeatPadding;
            }
            hotSeatPadding.set(edgePadding, barSize, insets.right + edgePadding, (height - (cellSize.element * hotSeatCount.element)) - barSize);
            return hotSeatPadding;
        }
        // A horizontal bar is centred: width 1080, cell 200 and 5 slots give (1080 - 1000) / 2 =
        // 40 on each side, with an odd pixel dropped.
        int sidePadding = (width - (cellSize.element * hotSeatCount.element)) / 2;
        hotSeatPadding.set(sidePadding, hotSeatTopPadding, sidePadding, insets.bottom + workspacePadding.left + barWidth);
        return hotSeatPadding;
    }

    /**
     * Returns the vertical space the hot seat takes below the workspace: bottomGap alone for a
     * vertical bar; otherwise the bar's top padding, one cell row and its bottom padding, plus
     * bottomGap. As a side effect it rewrites hotSeatPadding.
     */
    private static final int computeExtent(boolean isVerticalBar, int bottomGap, Ref.IntRef cellSize, Ref.IntRef hotSeatCount, int height, int barSize, boolean isSeascape, Rect hotSeatPadding, Rect insets, int edgePadding, int width, int hotSeatTopPadding, Rect workspacePadding, int barWidth) {
        if (isVerticalBar) {
            return bottomGap;
        }
        Rect barRect = computeBarRect(isVerticalBar, cellSize, hotSeatCount, height, barSize, isSeascape, hotSeatPadding, insets, edgePadding, width, hotSeatTopPadding, workspacePadding, barWidth);
        return barRect.top + cellSize.element + barRect.bottom + bottomGap;
    }

    private static final int computeTotal(int hotSeatGap, boolean isVerticalBar, int bottomGap, Ref.IntRef cellSize, Ref.IntRef hotSeatCount, int height, int barSize, boolean isSeascape, Rect hotSeatPadding, Rect insets, int edgePadding, int width, int hotSeatTopPadding, Rect workspacePadding, int barWidth) {
        // With a vertical bar this is just bottomGap + hotSeatGap, independent of the cell size.
        return computeExtent(isVerticalBar, bottomGap, cellSize, hotSeatCount, height, barSize, isSeascape, hotSeatPadding, insets, edgePadding, width, hotSeatTopPadding, workspacePadding, barWidth) + hotSeatGap;
    }

    // Updates workspacePadding and returns its total horizontal (x) and vertical (y) padding.
    private static final Point measureHotSeat(Rect workspacePadding, boolean isVerticalBar, int top, int bottom, int left, boolean isSeascape, Ref.IntRef cellSize, int bottomExtra, boolean isTablet, int width, Ref.IntRef iconsPerRow, int height, Ref.IntRef iconRowCount, int hotSeatTopPadding, int tabletGap, int sidePadding) {
        placeCell(isVerticalBar, workspacePadding, top, bottom, left, isSeascape, cellSize, bottomExtra, isTablet, width, iconsPerRow, height, iconRowCount, hotSeatTopPadding, tabletGap, sidePadding);
        return new Point(workspacePadding.left + workspacePadding.right, workspacePadding.top + workspacePadding.bottom);
    }

    private static final void placeCell(boolean isVerticalBar, Rect workspacePadding, int top, int bottom, int left, boolean isSeascape, Ref.IntRef cellSize, int bottomExtra, boolean isTablet, int width, Ref.IntRef iconsPerRow, int height, Ref.IntRef iconRowCount, int hotSeatTopPadding, int tabletGap, int sidePadding) {
        // For a vertical bar the workspace keeps top, bottom and equal side padding, and the side
        // holding the bar gets one extra cell plus another edge padding. Example: left 44 and cell
        // 150 give 44 + 150 + 44 = 238 on that side.
        if (isVerticalBar) {
            workspacePadding.top = top;
            workspacePadding.bottom = bottom;
            workspacePadding.left = left;
            workspacePadding.right = left;
            // Leave room for the hot seat column on the bar's side.
            if (isSeascape) {
                workspacePadding.left = left + (cellSize.element + left);
                return;
            }
            workspacePadding.right = left + (cellSize.element + left);
            return;
        }
        int cell = cellSize.element;
        int workspaceBottom = bottomExtra + cell;
        if (isTablet) {
            int columns = iconsPerRow.element;
            // This is the width left after columns cells and columns - 1 cell-wide gaps, kept
            // between 0 and 14% of the width. Example: width 2000, 5 columns and cell 150 give
            // 2000 - 1350 = 650, capped at 280, so 140 per side.
            int horizontalSpace = (int) Math.min(Math.max(0, width - (columns * cell + (columns - 1) * cell)), width * 0.14f);
            // Each icon row counts as two cells here; the leftover height is split evenly above
            // and below and has a floor of 0.
            int verticalSpace = Math.max(0, height - top - workspaceBottom - iconRowCount.element * 2 * cellSize.element - hotSeatTopPadding - tabletGap);
            int horizontalPadding = horizontalSpace / 2;
            int verticalPadding = verticalSpace / 2;
            workspacePadding.set(horizontalPadding, top + verticalPadding, horizontalPadding, workspaceBottom + verticalPadding);
            return;
        }
        workspacePadding.set(sidePadding, top, sidePadding, workspaceBottom);
    }

    public static final HomeScreenProfile create(Activity activity, Rect insets) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(insets, "insets");
        Rect screenBounds = DisplayUtils.getScreenBounds(activity);
        int width = screenBounds.width();
        int height = screenBounds.height();
        Ref.IntRef iconsPerRow = new Ref.IntRef();
        Ref.IntRef iconRowCount = new Ref.IntRef();
        Ref.IntRef hotSeatCount = new Ref.IntRef();
        Ref.IntRef cellSize = new Ref.IntRef();
        Rect workspacePadding = new Rect();
        Rect hotSeatPadding = new Rect();
        boolean isLandscape = activity.getResources().getBoolean(BoolRes.LANDSCAPE);
        boolean isTablet = activity.getResources().getBoolean(BoolRes.TABLET);
        boolean isSmallScreen = activity.getResources().getBoolean(BoolRes.SMALL_SCREEN);
        boolean isPhone = (isTablet || isSmallScreen) ? false : true;
        // A device is a phone only when neither the tablet nor the small-screen flag is set, and
        // only a landscape phone gets a vertical bar.
        boolean isVerticalBar = isLandscape && !isTablet && !isSmallScreen;
        int minSide = Math.min(width, height);
        int maxSide = Math.max(width, height);
        String dbFile = "launcher.db";
        float shortSide = (float) minSide;
        int iconSize;
        int workspaceSidePadding = 0;
        // Nearly square, large screens use their own grid and database.
        if (shortSide / maxSide >= 0.8f && minSide >= 1600) {
            // Example: 1800 x 2000 gives a ratio of 0.9 and a short side of 1800, so this branch
            // applies with an icon size of 180.
            iconRowCount.element = 4;
            iconsPerRow.element = 6;
            hotSeatCount.element = 6;
            iconSize = (int) (shortSide * 0.1f);
            if (isLandscape) {
                dbFile = "launcher_fold_landscape.db";
            } else {
                dbFile = "launcher_fold.db";
            }
        } else {
            // Phones get 3 rows of 4, tablets 4 rows of 5 and small screens 4 rows of 6. The icon
            // is 15.3% of the short side on phones (1080 gives 165) and 10% elsewhere.
            iconRowCount.element = isPhone ? 3 : 4;
            iconsPerRow.element = isPhone ? 4 : isTablet ? 5 : 6;
            hotSeatCount.element = iconsPerRow.element;
            if (isPhone) {
                shortSide *= 0.153f;
            } else {
                shortSide *= 0.1f;
            }
            iconSize = (int) shortSide;
            if (isLandscape) {
                dbFile = "launcher_landscape.db";
            }
        }
        // barSize is the top offset for both the workspace and a vertical hot seat, so it includes
        // the status bar height.
        int barSize = ViewExtensionsKt.dpToPxInt(isVerticalBar ? 10 : 20, activity) + SystemUtils.getStatusBarHeight(activity);
        int hotSeatGap = ViewExtensionsKt.dpToPxInt(22, activity);
        int bottomGap = ViewExtensionsKt.dpToPxInt(8, activity);
        int barWidth = isLandscape ? 0 : ViewExtensionsKt.dpToPx(5.5f, activity);
        int edgePadding = isLandscape ? ViewExtensionsKt.dpToPxInt(16, activity) : ViewExtensionsKt.dpToPx(5.5f, activity);
        int hotSeatTopPadding = ViewExtensionsKt.dpToPxInt(8, activity);
        int workspaceBottomPadding = ViewExtensionsKt.dpToPxInt(8, activity);
        int bottomExtra = ViewExtensionsKt.dpToPxInt(24, activity);
        int tabletGap = ViewExtensionsKt.dpToPxInt(2, activity);
        if (!isVerticalBar) {
            workspaceSidePadding = workspaceBottomPadding;
        }
        // Rotation 3 is Surface.ROTATION_270.
        boolean isSeascape = isVerticalBar && activity.getWindowManager().getDefaultDisplay().getRotation() == 3;
        // The second pass works from the cell size and paddings of the first.
        layoutCells(isLandscape, height, barSize, bottomGap, cellSize, iconRowCount, width, barWidth, iconsPerRow, insets, hotSeatCount, isVerticalBar, hotSeatGap, isSeascape, hotSeatPadding, edgePadding, hotSeatTopPadding, workspacePadding, workspaceBottomPadding, bottomExtra, isTablet, tabletGap, workspaceSidePadding);
        // cellSize starts at 0 in its new IntRef, so the first pass sizes the paddings without any
        // hot seat cell; this pass repeats every step with the first pass's cell size and counts.
        layoutCells(isLandscape, height, barSize, bottomGap, cellSize, iconRowCount, width, barWidth, iconsPerRow, insets, hotSeatCount, isVerticalBar, hotSeatGap, isSeascape, hotSeatPadding, edgePadding, hotSeatTopPadding, workspacePadding, workspaceBottomPadding, bottomExtra, isTablet, tabletGap, workspaceSidePadding);
        return new HomeScreenProfile(iconSize, cellSize.element, iconsPerRow.element, iconRowCount.element, hotSeatCount.element, workspacePadding, hotSeatPadding, isVerticalBar, isLandscape, isSeascape, width, height, dbFile, insets);
    }

    /**
     * Fits the cell size to one axis (height in landscape, width in portrait), derives the count
     * on the other axis from it, matches the hot seat count to that count, and then rewrites both
     * paddings.
     */
    private static final void layoutCells(boolean isLandscape, int height, int barSize, int bottomGap, Ref.IntRef cellSize, Ref.IntRef iconRowCount, int width, int barWidth, Ref.IntRef iconsPerRow, Rect insets, Ref.IntRef hotSeatCount, boolean isVerticalBar, int hotSeatGap, boolean isSeascape, Rect hotSeatPadding, int edgePadding, int hotSeatTopPadding, Rect workspacePadding, int workspaceBottomPadding, int bottomExtra, boolean isTablet, int tabletGap, int workspaceSidePadding) {
        if (isLandscape) {
            int availableHeight = height - barSize;
            // Example with a vertical bar, where computeTotal is bottomGap + hotSeatGap: height
            // 1080, barSize 100, bottomGap 20, hotSeatGap 55 and 3 rows give (980 - 75 - 20) / 3 =
            // 295. The next line repeats this with the updated cell size, which changes the result
            // only for a horizontal bar.
            cellSize.element = (availableHeight - computeTotal(hotSeatGap, isVerticalBar, bottomGap, cellSize, hotSeatCount, height, barSize, isSeascape, hotSeatPadding, insets, edgePadding, width, hotSeatTopPadding, workspacePadding, barWidth) - bottomGap) / iconRowCount.element;
            cellSize.element = (availableHeight - computeTotal(hotSeatGap, isVerticalBar, bottomGap, cellSize, hotSeatCount, height, barSize, isSeascape, hotSeatPadding, insets, edgePadding, width, hotSeatTopPadding, workspacePadding, barWidth) - bottomGap) / iconRowCount.element;
        } else {
            // Example on a phone: width 1080, side paddings of 22 and barWidth 15 give (1080 - 44
            // - 30) / 4 = 251. The next line redoes this with paddings measured at that cell size.
            int availableWidth = width - measureHotSeat(workspacePadding, isVerticalBar, barSize, workspaceBottomPadding, edgePadding, isSeascape, cellSize, bottomExtra, isTablet, width, iconsPerRow, height, iconRowCount, hotSeatTopPadding, tabletGap, workspaceSidePadding).x;
            int margins = barWidth * 2;
            cellSize.element = (availableWidth - margins) / iconsPerRow.element;
            cellSize.element = (width - measureHotSeat(workspacePadding, isVerticalBar, barSize, workspaceBottomPadding, edgePadding, isSeascape, cellSize, bottomExtra, isTablet, width, iconsPerRow, height, iconRowCount, hotSeatTopPadding, tabletGap, workspaceSidePadding).x - margins) / iconsPerRow.element;
        }
        // Landscape keeps the row count and fits as many columns as the width allows once the
        // workspace padding, twice barWidth and both side insets are taken off.
        if (isLandscape) {
            // cellSize.element divides here and must be positive. At least one column is kept.
            iconsPerRow.element = Math.max((width - measureHotSeat(workspacePadding, isVerticalBar, barSize, workspaceBottomPadding, edgePadding, isSeascape, cellSize, bottomExtra, isTablet, width, iconsPerRow, height, iconRowCount, hotSeatTopPadding, tabletGap, workspaceSidePadding).x - barWidth * 2 - insets.right - insets.left) / cellSize.element, 1);
        } else {
            // Portrait keeps the column count and fits at least one row into what remains after
            // the hot seat band and barSize. Example: height 2340, band 400, barSize 130 and cell
            // 251 give 1810 / 251 = 7.
            iconRowCount.element = Math.max((height - computeTotal(hotSeatGap, isVerticalBar, bottomGap, cellSize, hotSeatCount, height, barSize, isSeascape, hotSeatPadding, insets, edgePadding, width, hotSeatTopPadding, workspacePadding, barWidth) - barSize) / cellSize.element, 1);
        }
        hotSeatCount.element = isVerticalBar ? iconRowCount.element : iconsPerRow.element;
        // placeCell must run before computeBarRect, because a horizontal bar's bottom padding
        // reads workspacePadding.left.
        placeCell(isVerticalBar, workspacePadding, barSize, workspaceBottomPadding, edgePadding, isSeascape, cellSize, bottomExtra, isTablet, width, iconsPerRow, height, iconRowCount, hotSeatTopPadding, tabletGap, workspaceSidePadding);
        computeBarRect(isVerticalBar, cellSize, hotSeatCount, height, barSize, isSeascape, hotSeatPadding, insets, edgePadding, width, hotSeatTopPadding, workspacePadding, barWidth);
    }
}
