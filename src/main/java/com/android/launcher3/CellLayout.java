/*
 * Places child views on a grid of countX by countY cells and records which cells are taken in an
 * occupied matrix. onMeasure splits the space inside the padding evenly into cells and measures
 * the inner ShortcutAndWidgetContainer to exactly the grid's size; that container sizes each child
 * to its span and places it at its cell's corner. Occupancy is kept apart from the children:
 * addToCell marks cells only when asked, and the marking methods act only on views already inside
 * the container, so callers must keep both in step. setGridSize replaces the matrix with an empty
 * one and leaves existing children where they are.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * One page of the home screen (or the dock): a grid of countX by countY cells. Items sit in
 * shortcutsAndWidgets at their cell.
 */
public class CellLayout extends ViewGroup {
    protected int countX = 4;
    protected int countY = 6;
    /**
     * Zero until the first measure pass; getCellCoordinates guards against that.
     */
    protected int cellWidth;
    protected int cellHeight;
    protected final ShortcutAndWidgetContainer shortcutsAndWidgets;
    /**
     * Indexed [x][y]. The initializer runs after countX and countY above, so the grid starts at 4
     * by 6.
     */
    private boolean[][] occupied = new boolean[countX][countY];

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shortcutsAndWidgets = new ShortcutAndWidgetContainer(context);
        // The container is the layout's only direct child, and every item is added to it.
        addView(shortcutsAndWidgets);
    }

    public void setGridSize(int x, int y) {
        countX = x;
        countY = y;
        // The new matrix is all free: marks from the old grid are lost, and existing children are
        // not marked again.
        occupied = new boolean[x][y];
        requestLayout();
    }

    public int getCountX() {
        return countX;
    }

    public int getCountY() {
        return countY;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public ShortcutAndWidgetContainer getShortcutsAndWidgets() {
        return shortcutsAndWidgets;
    }

    /**
     * Adds the child at its cell. Returns false when the cell lies outside the grid.
     */
    public boolean addToCell(View child, int index, int screenId, LayoutParams lp, boolean markCells) {
        // Only the top-left cell is checked, so a span may reach past the grid; cellX 3 with span
        // 2 on a 4-wide grid passes, and markCells clips it at countX.
        if (lp.cellX < 0 || lp.cellX > countX - 1 || lp.cellY < 0 || lp.cellY > countY - 1) {
            return false;
        }
        // A negative span means the whole row or column count.
        if (lp.cellHSpan < 0) lp.cellHSpan = countX;
        if (lp.cellVSpan < 0) lp.cellVSpan = countY;
        // A view can have only one parent, so it is detached from any previous one before addView.
        ViewParent parent = child.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(child);
        }
        shortcutsAndWidgets.addView(child, index, lp);
        // Marking must follow addView, because markCells ignores views whose parent is not the
        // container.
        if (markCells) markCellsAsOccupiedForView(child);
        return true;
    }

    public void markCellsAsOccupiedForView(View view) {
        markCells(view, true);
    }

    public void markCellsAsUnoccupiedForView(View view) {
        markCells(view, false);
    }

    private void markCells(View view, boolean value) {
        // Null views and views outside the container change nothing.
        if (view == null || view.getParent() != shortcutsAndWidgets) return;
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        // Both loops stop at the grid's edge, so a span that runs past it marks only the cells
        // inside.
        for (int x = lp.cellX; x < lp.cellX + lp.cellHSpan && x < countX; x++) {
            for (int y = lp.cellY; y < lp.cellY + lp.cellVSpan && y < countY; y++) {
                occupied[x][y] = value;
            }
        }
    }

    public boolean isOccupied(int x, int y) {
        // The coordinates must lie inside the grid, since the array is read without a range check.
        return occupied[x][y];
    }

    /** The first free cell, row by row, or null when the page is full. */
    public int[] findVacantCell() {
        // A row-by-row scan: on a 4-wide grid with (0,0) to (3,0) taken, it returns {0, 1}.
        for (int y = 0; y < countY; y++) {
            for (int x = 0; x < countX; x++) {
                if (!occupied[x][y]) return new int[]{x, y};
            }
        }
        return null;
    }

    public View getChildAt(int cellX, int cellY) {
        // Children are checked in their container order and the first whose span covers the cell
        // is returned, whatever the occupied marks say.
        for (int i = 0; i < shortcutsAndWidgets.getChildCount(); i++) {
            View child = shortcutsAndWidgets.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (cellX >= lp.cellX && cellX < lp.cellX + lp.cellHSpan
                    && cellY >= lp.cellY && cellY < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    /** {cellX, cellY, spanX, spanY} of the cell under the top-left corner of the bounds. */
    public int[] getCellCoordinates(Rect itemBounds) {
        // With left padding 16, cellWidth 100 and left 250: (250 - 16) / 100 = 2. The span
        // returned is always 1 by 1.
        int x = cellWidth == 0 ? 0 : (itemBounds.left - getPaddingLeft()) / cellWidth;
        int y = cellHeight == 0 ? 0 : (itemBounds.top - getPaddingTop()) / cellHeight;
        return new int[]{Math.max(0, Math.min(x, countX - 1)), Math.max(0, Math.min(y, countY - 1)), 1, 1};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Spare pixels from the division go unused: a width of 1002 with no padding and 4 columns
        // gives cells of 250, leaving 2 px.
        cellWidth = Math.max(0, (width - getPaddingLeft() - getPaddingRight()) / countX);
        cellHeight = Math.max(0, (height - getPaddingTop() - getPaddingBottom()) / countY);
        // The container gets exactly the grid's size, so the children's cell offsets start at the
        // padding corner.
        shortcutsAndWidgets.measure(
                MeasureSpec.makeMeasureSpec(cellWidth * countX, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(cellHeight * countY, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        shortcutsAndWidgets.layout(getPaddingLeft(), getPaddingTop(),
                getPaddingLeft() + shortcutsAndWidgets.getMeasuredWidth(),
                getPaddingTop() + shortcutsAndWidgets.getMeasuredHeight());
    }

    /** Lays each child out over the cells its LayoutParams name. */
    public class ShortcutAndWidgetContainer extends ViewGroup {
        public ShortcutAndWidgetContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                // Each child is given exactly its span times the cell size.
                child.measure(MeasureSpec.makeMeasureSpec(cellWidth * lp.cellHSpan, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight * lp.cellVSpan, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                // Positions are relative to the container: cellX 2 with cellWidth 250 gives left
                // 500.
                int left = lp.cellX * cellWidth;
                int top = lp.cellY * cellHeight;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }

        @Override
        protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
            // Only CellLayout.LayoutParams is accepted, because measure and layout cast every
            // child's params to it.
            return p instanceof CellLayout.LayoutParams;
        }
    }

    /**
     * Cell position and span of a child. The MATCH_PARENT base sizes are replaced by the exact
     * specs the container measures with.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan = 1;
        public int cellVSpan = 1;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }
}
