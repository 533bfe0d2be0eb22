/*
 * Grid layout for the hotseat. Added children get their labels hidden and their scale reset, and
 * they are placed only at cells inside the grid. Widget children get a wobble animation shortly
 * after they are added. Item bounds map to a single column when the device profile uses a vertical
 * bar, and to a single row otherwise.
 */
package com.android.launcher3;

import app.anim.WorkspaceAnimationController;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.android.launcher3.folder.FolderIcon;
import com.android.launcher3.widget.WidgetHostView;

/**
 * Cell layout used by the hotseat.
 */
public class HotseatCellLayout extends CellLayout {


    public HotseatCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Only WidgetHostView children animate, and only while DeviceProfileHelper allows icon
     * animation; any other child is left alone.
     */
    private void animateIconIn(View view) {
        if (DeviceProfileHelper.shouldAnimateIcons()) {
            if (view instanceof WidgetHostView) {
                WidgetHostView widget = (WidgetHostView) view;
                widget.prepareAnimation();
                widget.startAnimation(WorkspaceAnimationController.subtleWobbleAnimation());
            }
        }
    }


    @Override
    public boolean addToCell(View child, int containerId, int screenId,
                             LayoutParams layoutParams, boolean markCells) {

        if (child instanceof BubbleTextView) {
            ((BubbleTextView) child).setTextVisibility(false);
        }
        if (child instanceof FolderIcon) {
            ((FolderIcon) child).setTextVisibility(false);
        }

        child.setScaleX(1.0f);
        child.setScaleY(1.0f);
        // A cell outside the grid is rejected with false and the child is not added. The label and
        // scale changes made above still remain on it.
        if (layoutParams.cellX < 0 || layoutParams.cellX > countX - 1
                || layoutParams.cellY < 0 || layoutParams.cellY > countY - 1) {
            return false;
        }
        // A negative span means the child spans the whole axis; for example, with countX of 5,
        // cellHSpan becomes 5.
        if (layoutParams.cellHSpan < 0) layoutParams.cellHSpan = countX;
        if (layoutParams.cellVSpan < 0) layoutParams.cellVSpan = countY;

        child.setId(screenId);
        // A view can have only one parent, so it is detached from any old one first; addView would
        // throw otherwise.
        ViewParent parent = child.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(child);
        }

        shortcutsAndWidgets.addView(child, containerId, layoutParams);
        if (markCells) markCellsAsOccupiedForView(child);

        // The animation runs on an animation frame about 500 ms later, after the child has been
        // laid out.
        postOnAnimationDelayed(() -> animateIconIn(child), 500);

        return true;
    }

    @Override
    public int[] getCellCoordinates(Rect itemBounds) {
        final int[] targetCell = new int[4];

        final int cellWidth = this.cellWidth;
        final int cellHeight = this.cellHeight;
        final int paddingLeft = this.getPaddingLeft();
        final int paddingTop = this.getPaddingTop();

        // Vertical bar: the column is fixed at 0 and the row comes from the top edge, e.g. top
        // 250, paddingTop 10, cellHeight 120 gives row 2. Otherwise the row is 0 and the column
        // comes from the left edge, e.g. left 350, paddingLeft 10, cellWidth 100 gives column 3.
        if (DeviceProfileHelper.getDeviceProfile().isVerticalBarLayout()) {
            targetCell[0] = 0;
            targetCell[1] = (itemBounds.top - paddingTop) / cellHeight;
        } else {
            targetCell[0] = (itemBounds.left - paddingLeft) / cellWidth;
            targetCell[1] = 0;
        }

        // Every result is a one-by-one span, whatever size itemBounds has.
        targetCell[2] = 1;
        targetCell[3] = 1;
        return targetCell;
    }
}
