package com.android.launcher3.flexbox;

import android.os.Parcelable;

/**
 * An interface that the layout params of children of a flex container implement to work as a
 * flex item.
 */
interface FlexItem extends Parcelable {

    /**
     * @return The order property value. The order property defines the order in which the
     * flex container arranges the flex item.
     */
    int getOrder();

    /**
     * @return The flexGrow property value. The flexGrow property defines the ability for a
     * flex item to grow if necessary.
     */
    float getFlexGrow();

    /**
     * @return The flexShrink property value. The flexShrink property defines the ability for a
     * flex item to shrink if necessary.
     */
    float getFlexShrink();

    /**
     * @return The alignSelf property value. The align_self property aligns flex items of the
     * current line.
     */
    int getAlignSelf();

    /**
     * Set the minimum value for the main size of the flex item.
     *
     * @param minWidth The minimum width to be achieved by the flex item. The value is in pixels.
     */
    void setMinWidth(int minWidth);

    /**
     * Set the minimum value for the cross size of the flex item.
     *
     * @param minHeight The minimum height to be achieved by the flex item. The value is in pixels.
     */
    void setMinHeight(int minHeight);

    /**
     * @return The width property value of the flex item.
     */
    int getWidth();

    /**
     * @return The height property value of the flex item.
     */
    int getHeight();

    /**
     * @return The maximum width in pixels.
     */
    int getMaxWidth();

    /**
     * @return The maximum height in pixels.
     */
    int getMaxHeight();

    /**
     * @return The minimum height in pixels.
     */
    int getMinHeight();

    /**
     * @return The flex basis fraction value over the flex container's main size.
     */
    float getFlexBasisPercent();

    /**
     * @return The left margin in pixels.
     */
    int getMarginLeft();

    /**
     * @return The right margin in pixels.
     */
    int getMarginRight();

    /**
     * @return The top margin in pixels.
     */
    int getMarginTop();

    /**
     * @return The bottom margin in pixels.
     */
    int getMarginBottom();

    /**
     * Returns whether this flex item is wrapped before.
     */
    boolean isWrapBefore();
}
