/*
 * Lets the user resize a placed widget by dragging its resize handle, turning finger travel into
 * fractional spans that drive layout while whole-cell spans are reserved in the CellLayout.
 * Interception claims only a press on the handle; after that, a press starts a resize, moves
 * update it, and up or cancel end it. startResize frees the widget's cells and records its spans.
 * updateResize writes fractional spans and, when there is room, whole spans into the layout
 * params, tracking the whole spans in lastSpan. endResize animates the fractional spans onto the
 * whole spans, and the animation's end runs commitResize, which settles the spans and re-occupies
 * the cells.
 */
package com.android.launcher3.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.appwidget.AppWidgetProviderInfo;
import android.graphics.Rect;
import android.util.FloatProperty;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.android.launcher3.AnimationFactory;
import com.android.launcher3.AppWidgetResizeFrame;
import com.android.launcher3.CellLayout;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.ResizableProviderInfo;
import com.android.launcher3.util.TouchController;
import com.android.launcher3.widget.custom.CustomProviderInfo;
import com.android.launcher3.widget.custom.CustomSpanUtils;
import com.android.launcher3.widget.custom.CustomWidgetView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

/**
 * Each instance is bound to the one host view given at construction, and its touch fields describe
 * one gesture at a time; a new press overwrites them in startResize.
 */
public final class WidgetResizeHandler implements TouchController {
    /**
     * Animatable views of the layout params' fractional cell position and span, built in the
     * static initializer; each reads -1 when the view has no CellLayout params.
     */
    private static final FloatProperty<WidgetHostView> cellXProperty;
    private static final FloatProperty<WidgetHostView> cellYProperty;
    /**
     * The horizontal and vertical properties drive the snap animation in animateToSnap.
     */
    private static final FloatProperty<WidgetHostView> horizontalProperty;
    private static final FloatProperty<WidgetHostView> verticalProperty;
    private final WidgetHostView hostView;
    /**
     * Raw event coordinates of the press, recorded by startResize and reset to 0 by endResize.
     */
    private int touchDownY;
    /**
     * Gives static-style access to the four properties through a single shared instance.
     */
    public static final SnapProperties Companion = new SnapProperties(null);
    private final Launcher launcher;
    /**
     * Host bounds in drag-layer coordinates, captured once at touch down; updateResize combines
     * its left, right, top and bottom with the finger travel.
     */
    private Rect hostRect = new Rect();
    private int touchDownX;
    /**
     * Passed unchanged as the minimum span argument to every CellLayout area query and claim.
     */
    private final int[] minSpan = {1, 1};
    /**
     * Whole spans last reserved: seeded from the layout params in startResize, advanced by
     * updateResize only after createAreaForResize succeeds, and applied by commitResize; both
     * entries stay -1 until the first gesture.
     */
    private final int[] lastSpan = {-1, -1};
    /**
     * startCellX and startCellY hold the widget's horizontal and vertical spans at touch down, and
     * updateResize measures resize progress from them.
     */
    private int startCellX;
    private int startCellY;
    private boolean resizing = false;
    /**
     * The host's view animation, held aside while resizing and restarted when it ends.
     */
    private Animation savedAnimation;

    /**
     * Holder whose getters return the four static properties of the outer class.
     */
    public static final class SnapProperties {
        private SnapProperties() {
        }

        /**
         * Only delegates to the private constructor; the marker argument is ignored, and Companion
         * is built by passing null.
         */
        public SnapProperties(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final FloatProperty<WidgetHostView> getCellXProperty() {
            return WidgetResizeHandler.getCellXProperty();
        }

        public final FloatProperty<WidgetHostView> getCellYProperty() {
            return WidgetResizeHandler.getCellYProperty();
        }

        public final FloatProperty<WidgetHostView> getHorizontalProperty() {
            return WidgetResizeHandler.getHorizontalProperty();
        }

        public final FloatProperty<WidgetHostView> getVerticalProperty() {
            return WidgetResizeHandler.getVerticalProperty();
        }
    }

    /**
     * checkNotNullParameter throws if either argument is null, so both fields are non-null
     * afterwards.
     */
    public WidgetResizeHandler(Launcher launcher, WidgetHostView hostView) {
        Intrinsics.checkNotNullParameter(launcher, "launcher");
        Intrinsics.checkNotNullParameter(hostView, "hostView");
        this.launcher = launcher;
        this.hostView = hostView;
    }

    /**
     * Called from the snap animation's end listener, so the resize is committed only after the
     * spans have finished animating.
     */
    public static final void onSnapEnd(WidgetResizeHandler widgetResizeHandler) {
        widgetResizeHandler.commitResize();
    }

    public static final FloatProperty<WidgetHostView> getCellXProperty() {
        return cellXProperty;
    }

    public static final FloatProperty<WidgetHostView> getCellYProperty() {
        return cellYProperty;
    }

    public static final FloatProperty<WidgetHostView> getHorizontalProperty() {
        return horizontalProperty;
    }

    public static final FloatProperty<WidgetHostView> getVerticalProperty() {
        return verticalProperty;
    }

    /**
     * Finalises a resize: it claims the area for lastSpan at the widget's final cell, reports the
     * new size, ends the resizing state and gives the widget's cells back to the CellLayout. It
     * does nothing if the host is not in a CellLayout or lacks CellLayout params.
     */
    private final void commitResize() {
        CellLayout cellLayout = this.hostView.getCellLayout();
        if (cellLayout == null) {
            return;
        }
        ViewGroup.LayoutParams lp = this.hostView.getLayoutParams();
        CellLayout.LayoutParams lp2 = lp instanceof CellLayout.LayoutParams ? (CellLayout.LayoutParams) lp : null;
        if (lp2 == null) {
            return;
        }
        // -1 means no fractional override; the property getters report the same value for missing
        // params, and animateToSnap skips it.
        lp2.fractionalHSpan = -1.0f;
        lp2.fractionalVSpan = -1.0f;
        // While temporary positions are in use, the temporary cell is the one shown, so it is
        // written into both the real and the temporary coordinates before the area is claimed.
        int startCellX = lp2.useTmpCoords ? lp2.tmpCellX : lp2.cellX;
        int startCellY = lp2.useTmpCoords ? lp2.tmpCellY : lp2.cellY;
        lp2.cellX = startCellX;
        lp2.cellY = startCellY;
        lp2.tmpCellX = startCellX;
        lp2.tmpCellY = startCellY;
        // The final true makes this the committing call, unlike the preview call in updateResize;
        // if it fails, the params keep the spans that updateResize last wrote.
        if (cellLayout.createAreaForResize(startCellX, startCellY, this.lastSpan[0], this.lastSpan[1], this.hostView, this.minSpan, true)) {
            lp2.cellX = startCellX;
            lp2.cellY = startCellY;
            lp2.tmpCellX = startCellX;
            lp2.tmpCellY = startCellY;
            lp2.cellHSpan = this.lastSpan[0];
            lp2.cellVSpan = this.lastSpan[1];
        }
        // Runs after the spans are settled, so the size ranges it reports come from the final
        // cellHSpan and cellVSpan.
        AppWidgetResizeFrame.updateWidgetSizeRanges(this.hostView, this.launcher, lp2.cellHSpan, lp2.cellVSpan);
        this.hostView.requestLayout();
        setResizing(false);
        // Reclaims the cells released in startResize, now with the final cell and spans.
        cellLayout.markCellsAsOccupiedForView(this.hostView);
        cellLayout.onResizeComplete();
    }

    /**
     * Looked up on each call; setResizing forwards the flag only when the found view is a
     * CustomWidgetView.
     */
    private final View getResizeFrame() {
        return this.hostView.findViewById(R.id.widget_resize_frame);
    }

    /**
     * Begins a gesture: it frees the widget's cells, records the press and the host bounds, enters
     * the resizing state, and seeds lastSpan and the start spans from the current layout params.
     */
    private final void startResize(MotionEvent event) {
        CellLayout cellLayout = this.hostView.getCellLayout();
        if (cellLayout != null) {
            // The cells stay released for the whole drag; commitResize marks them occupied again.
            cellLayout.markCellsAsUnoccupiedForView(this.hostView);
        }
        this.touchDownX = (int) event.getX();
        this.touchDownY = (int) event.getY();
        // Bounds are measured relative to the drag layer once, so every later move is compared
        // with the layout at touch down.
        this.launcher.getDragLayer().getDescendantRectRelativeToSelf(this.hostView, this.hostRect);
        setResizing(true);
        ViewGroup.LayoutParams lp = this.hostView.getLayoutParams();
        CellLayout.LayoutParams lp2 = lp instanceof CellLayout.LayoutParams ? (CellLayout.LayoutParams) lp : null;
        if (lp2 == null) {
            return;
        }
        int startCellX = lp2.cellHSpan;
        this.lastSpan[0] = lp2.cellHSpan;
        int startCellY = lp2.cellVSpan;
        this.lastSpan[1] = lp2.cellVSpan;
        this.startCellX = startCellX;
        this.startCellY = startCellY;
    }

    /**
     * Runs on each move. It converts finger travel into fractional spans, limits them to what the
     * provider and grid allow, shrinks those limits in any direction where CellLayout has no room,
     * and previews the resulting whole spans in the CellLayout.
     */
    private final void updateResize(MotionEvent event) {
        CellLayout cellLayout = this.hostView.getCellLayout();
        if (cellLayout == null) {
            return;
        }
        AppWidgetProviderInfo appWidgetInfo = this.hostView.getAppWidgetInfo();
        ResizableProviderInfo resizableInfo = appWidgetInfo instanceof ResizableProviderInfo ? (ResizableProviderInfo) appWidgetInfo : null;
        if (resizableInfo == null) {
            return;
        }
        float cellWidth = cellLayout.getCellWidth();
        float cellHeight = cellLayout.getCellHeight();
        ViewGroup.LayoutParams lp = this.hostView.getLayoutParams();
        CellLayout.LayoutParams lp2 = lp instanceof CellLayout.LayoutParams ? (CellLayout.LayoutParams) lp : null;
        if (lp2 == null) {
            return;
        }
        int startX = lp2.useTmpCoords ? lp2.tmpCellX : lp2.cellX;
        int startY = lp2.useTmpCoords ? lp2.tmpCellY : lp2.cellY;
        int deltaX = (int) event.getX();
        int rectLeft = this.hostRect.left;
        int travelX = deltaX - rectLeft;
        int downX = this.touchDownX;
        Rect rect = this.hostRect;
        // The new width in pixels is the width at touch down plus the finger travel, since (x -
        // left) - (downX - right) = (right - left) + (x - downX); a 300 px widget dragged 50 px
        // right gives 350.
        int deltaX2 = travelX - (downX - rect.right);
        int deltaY = (int) event.getY();
        Rect rect2 = this.hostRect;
        int travelY = deltaY - rect2.top;
        int downY = this.touchDownY;
        int deltaY2 = travelY - (downY - rect2.bottom);
        // Dividing by the cell size turns that width into a fractional span: 350 px over 100 px
        // cells gives 3.5.
        float hSpanIncrease = deltaX2 / cellWidth;
        float vSpanIncrease = deltaY2 / cellHeight;
        int minHSpan = resizableInfo.minSpanX;
        int minVSpan = resizableInfo.minSpanY;
        // Bit 1 of resizeMode allows horizontal resizing, bit 2 vertical resizing
        int maxHSpan = resizableInfo.maxSpanX > minHSpan ? RangesKt.coerceAtMost(resizableInfo.maxSpanX, this.launcher.getDeviceProfile().getNumColumns() - startX) : (resizableInfo.resizeMode & 1) == 0 ? lp2.cellHSpan : this.launcher.getDeviceProfile().getNumColumns() - startX;
        // Follows the same rule as maxHSpan, but on rows below startY.
        int maxVSpan = resizableInfo.maxSpanY > minVSpan ? RangesKt.coerceAtMost(resizableInfo.maxSpanY, this.launcher.getDeviceProfile().getNumRows() - startY) : (resizableInfo.resizeMode & 2) == 0 ? lp2.cellVSpan : this.launcher.getDeviceProfile().getNumRows() - startY;
        // A custom widget's spec can lower both maxima further.
        if (resizableInfo instanceof CustomProviderInfo) {
            CustomProviderInfo customInfo = (CustomProviderInfo) resizableInfo;
            maxHSpan = CustomSpanUtils.getMaxHSpan(customInfo.customSpec, maxHSpan);
            maxVSpan = CustomSpanUtils.getMaxVSpan(customInfo.customSpec, maxVSpan);
        }
        // A rounded-up trial span, used only to test which directions have room: 3.2 cells becomes
        // 4 before it is clamped between the minimum and maximum span.
        int[] boundedSpan = resizableInfo instanceof CustomProviderInfo ? CustomSpanUtils.getBoundedSpans(((CustomProviderInfo) resizableInfo).customSpec, (float) Math.ceil(hSpanIncrease), (float) Math.ceil(vSpanIncrease), maxHSpan, maxVSpan) : new int[]{RangesKt.coerceIn((int) ((float) Math.ceil(hSpanIncrease)), minHSpan, maxHSpan), RangesKt.coerceIn((int) ((float) Math.ceil(vSpanIncrease)), minVSpan, maxVSpan)};
        // A direction counts as possible when it shrinks while the other does not grow, or when
        // CellLayout reports room for the trial span in that direction with the other span held at
        // lastSpan.
        boolean hResize = (boundedSpan[0] < this.lastSpan[0] && boundedSpan[1] >= this.lastSpan[1]) || cellLayout.canCreateAreaForResize(startX, startY, boundedSpan[0], this.lastSpan[1], this.hostView, this.minSpan);
        boolean vResize = (boundedSpan[1] < this.lastSpan[1] && boundedSpan[0] >= this.lastSpan[0]) || cellLayout.canCreateAreaForResize(startX, startY, this.lastSpan[0], boundedSpan[1], this.hostView, this.minSpan);
        boolean hvResize = (boundedSpan[0] < this.lastSpan[0] && boundedSpan[1] < this.lastSpan[1]) || cellLayout.canCreateAreaForResize(startX, startY, boundedSpan[0], boundedSpan[1], this.hostView, this.minSpan);
        // With no room for either the combined change or the horizontal change, the horizontal
        // maximum drops to the current span, so the clamp below cannot go past it; vertical is
        // handled the same way.
        if (!hvResize && !hResize) {
            maxHSpan = this.lastSpan[0];
        }
        if (!hvResize && !vResize) {
            maxVSpan = this.lastSpan[1];
        }
        // The applied span rounds to the nearest whole number rather than up, so 3.4 gives 3 and
        // 3.5 gives 4, and is then clamped to the possibly lowered maximum.
        int[] newSpan = resizableInfo instanceof CustomProviderInfo ? CustomSpanUtils.getBoundedSpans(((CustomProviderInfo) resizableInfo).customSpec, hSpanIncrease, vSpanIncrease, maxHSpan, maxVSpan) : new int[]{RangesKt.coerceIn(MathKt.roundToInt(hSpanIncrease), minHSpan, maxHSpan), RangesKt.coerceIn(MathKt.roundToInt(vSpanIncrease), minVSpan, maxVSpan)};
        int hSpan = newSpan[0];
        int vSpan = newSpan[1];
        // Beyond the span limits the widget follows the finger only with damping
        if (hSpanIncrease < minHSpan) {
            // With minHSpan 2 and a drag to 1.0 cells, hSpan is 2 and the fractional span is 2 +
            // (1.0 - 2) × 0.15 = 1.85.
            lp2.fractionalHSpan = hSpan + ((hSpanIncrease - minHSpan) * 0.15f);
        } else if (hSpanIncrease > maxHSpan) {
            // With maxHSpan 4 and a drag to 5.0 cells, hSpan is 4 and the fractional span is 4 +
            // 1.0 × 0.15 = 4.15.
            lp2.fractionalHSpan = hSpan + ((hSpanIncrease - maxHSpan) * 0.15f);
        } else {
            // Inside the limits the widget tracks the finger exactly, including positions between
            // whole cells.
            lp2.fractionalHSpan = hSpanIncrease;
        }
        if (vSpanIncrease < minVSpan) {
            lp2.fractionalVSpan = vSpan + ((vSpanIncrease - minVSpan) * 0.15f);
        } else if (vSpanIncrease > maxVSpan) {
            lp2.fractionalVSpan = vSpan + ((vSpanIncrease - maxVSpan) * 0.15f);
        } else {
            lp2.fractionalVSpan = vSpanIncrease;
        }
        // Progress is the straight-line span distance from the start, capped at 1: going from
        // spans 3×2 to 3.6×2.8 gives hypot(0.6, 0.8) = 1.0.
        float newDistance = (float) Math.hypot(this.startCellX - lp2.fractionalHSpan, this.startCellY - lp2.fractionalVSpan);
        this.hostView.setResizeProgress(RangesKt.coerceIn(newDistance / 1.0f, 0.0f, 1.0f));
        // Only a changed span is offered to CellLayout, as a non-committing preview; if there is
        // no room, lastSpan and the whole spans stay as they were, while the fractional spans
        // still follow the finger.
        if ((hSpan != this.lastSpan[0] || vSpan != this.lastSpan[1]) && cellLayout.createAreaForResize(startX, startY, hSpan, vSpan, this.hostView, this.minSpan, false)) {
            lp2.tmpCellX = startX;
            lp2.tmpCellY = startY;
            lp2.cellHSpan = hSpan;
            lp2.cellVSpan = vSpan;
            this.lastSpan[0] = hSpan;
            this.lastSpan[1] = vSpan;
        }
        // Layout is requested on every move, so the new fractional spans show even when the whole
        // spans are unchanged.
        this.hostView.requestLayout();
    }

    /**
     * Up and cancel both lead here, so any gesture ends by snapping and committing the last
     * reserved spans.
     */
    private final void endResize(MotionEvent event) {
        animateToSnap();
        this.touchDownX = 0;
        this.touchDownY = 0;
    }

    /**
     * Keeps the resizing flag, the custom frame and the host's own hooks in step, and holds the
     * host's animation aside for the duration of a resize.
     */
    private final void setResizing(boolean isResizing) {
        this.resizing = isResizing;
        View findViewById = getResizeFrame();
        if (findViewById instanceof CustomWidgetView) {
            ((CustomWidgetView) findViewById).setResizing(isResizing);
        }
        if (isResizing) {
            // The running animation is saved and cleared at the start, then restarted on the false
            // path, so it is paused only for the drag.
            this.savedAnimation = this.hostView.getAnimation();
            this.hostView.clearAnimation();
            this.hostView.onResizeStarted();
            return;
        }
        Animation animation = this.savedAnimation;
        if (animation != null) {
            this.hostView.startAnimation(animation);
        }
        this.savedAnimation = null;
        this.hostView.onResizeFinished();
    }

    /**
     * Builds a 200 ms set that animates each fractional span that differs from its whole span onto
     * that whole span, then commits when the set ends; with no CellLayout params it returns before
     * anything is committed.
     */
    private final void animateToSnap() {
        ViewGroup.LayoutParams lp = this.hostView.getLayoutParams();
        CellLayout.LayoutParams lp2 = lp instanceof CellLayout.LayoutParams ? (CellLayout.LayoutParams) lp : null;
        if (lp2 == null) {
            return;
        }
        AnimatorSet snapAnimation = AnimationFactory.createAnimatorSet();
        snapAnimation.setDuration(200L);
        Intrinsics.checkNotNull(snapAnimation);
        snapAnimation.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                WidgetResizeHandler.onSnapEnd(WidgetResizeHandler.this);
            }
        });
        float currentHSpan = lp2.fractionalHSpan;
        // A value of -1 means no fractional span was written, so there is nothing to animate on
        // that axis.
        if (currentHSpan != -1.0f) {
            // The three-way compare yields zero only when the values are equal, so an axis is
            // animated only when its fractional and whole spans differ.
            if (!((currentHSpan > lp2.cellHSpan ? 1 : (currentHSpan == lp2.cellHSpan ? 0 : -1)) == 0)) {
                snapAnimation.play(ObjectAnimator.ofFloat(this.hostView, horizontalProperty, currentHSpan, lp2.cellHSpan));
            }
        }
        float currentVSpan = lp2.fractionalVSpan;
        if (currentVSpan != -1.0f) {
            if (!((currentVSpan > lp2.cellVSpan ? 1 : (currentVSpan == lp2.cellVSpan ? 0 : -1)) == 0)) {
                snapAnimation.play(ObjectAnimator.ofFloat(this.hostView, verticalProperty, currentVSpan, lp2.cellVSpan));
            }
        }
        snapAnimation.start();
    }

    /**
     * Claims a gesture only if the launcher allows widget resizing, the provider permits resizing
     * in at least one direction, and the press lands on the resize handle.
     */
    @Override // com.android.launcher3.util.TouchController
    public boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        if (!this.launcher.canResizeWidgets()) {
            return false;
        }
        AppWidgetProviderInfo appWidgetInfo = this.hostView.getAppWidgetInfo();
        if (appWidgetInfo == null) {
            return false;
        }
        // 3 combines the horizontal (1) and vertical (2) resizeMode flags; either one makes the
        // widget resizable.
        boolean isResizable = !((appWidgetInfo.resizeMode & 3) == 0);
        if (!isResizable) {
            return false;
        }
        // 0 is ACTION_DOWN, so only a press can start a resize and a move never starts one.
        if (ev.getAction() != 0) {
            return false;
        }
        return this.launcher.getDragLayer().isEventOverView(this.hostView.resizeHandle, ev);
    }

    @Override // com.android.launcher3.util.TouchController
    public boolean onControllerTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        // The action codes are MotionEvent's: 0 down, 1 up, 2 move, 3 cancel. Every action,
        // including any other, returns true.
        switch (ev.getAction()) {
            case 0:
                startResize(ev);
                return true;
            case 1:
            case 3:
                endResize(ev);
                return true;
            case 2:
                updateResize(ev);
                return true;
            default:
                return true;
        }
    }

    static {
        // Each property reads and writes one fractional field of the host's
        // CellLayout.LayoutParams; a null view, or params of another type, reads as -1 and makes
        // writes do nothing.
        FloatProperty<WidgetHostView> floatProperty = new FloatProperty<WidgetHostView>("snap_horizontal_property") {
            public Float readValue(WidgetHostView widgetHostView) {
                ViewGroup.LayoutParams vlp = widgetHostView == null ? null : widgetHostView.getLayoutParams();
                CellLayout.LayoutParams lp = vlp instanceof CellLayout.LayoutParams ? (CellLayout.LayoutParams) vlp : null;
                if (lp == null) {
                    return Float.valueOf(-1.0f);
                }
                return Float.valueOf(lp.fractionalHSpan);
            }

            public void writeValue(WidgetHostView widgetHostView, float value) {
                ViewGroup.LayoutParams vlp = widgetHostView == null ? null : widgetHostView.getLayoutParams();
                CellLayout.LayoutParams lp = vlp instanceof CellLayout.LayoutParams ? (CellLayout.LayoutParams) vlp : null;
                if (lp == null) {
                    return;
                }
                lp.fractionalHSpan = value;
                // Layout is requested after each write, so every animation frame moves the widget.
                widgetHostView.requestLayout();
            }

            // get and setValue only delegate to readValue and writeValue.
            @Override
            public Float get(WidgetHostView widgetHostView) {
                return readValue(widgetHostView);
            }

            @Override
            public void setValue(WidgetHostView widgetHostView, float value) {
                writeValue(widgetHostView, value);
            }
        };
        horizontalProperty = floatProperty;
        FloatProperty<WidgetHostView> floatProperty2 = new FloatProperty<WidgetHostView>("snap_vertical_property") {
            public Float readValue(WidgetHostView widgetHostView) {
                ViewGroup.LayoutParams vlp = widgetHostView == null ? null : widgetHostView.getLayoutParams();
                CellLayout.LayoutParams lp = vlp instanceof CellLayout.LayoutParams ? (CellLayout.LayoutParams) vlp : null;
                if (lp == null) {
                    return Float.valueOf(-1.0f);
                }
                return Float.valueOf(lp.fractionalVSpan);
            }

            public void writeValue(WidgetHostView widgetHostView, float value) {
                ViewGroup.LayoutParams vlp = widgetHostView == null ? null : widgetHostView.getLayoutParams();
                CellLayout.LayoutParams lp = vlp instanceof CellLayout.LayoutParams ? (CellLayout.LayoutParams) vlp : null;
                if (lp == null) {
                    return;
                }
                lp.fractionalVSpan = value;
                widgetHostView.requestLayout();
            }

            @Override
            public Float get(WidgetHostView widgetHostView) {
                return readValue(widgetHostView);
            }

            @Override
            public void setValue(WidgetHostView widgetHostView, float value) {
                writeValue(widgetHostView, value);
            }
        };
        verticalProperty = floatProperty2;
        // Works like the span properties, but on fractionalCellX; the next property does the same
        // on fractionalCellY.
        FloatProperty<WidgetHostView> floatProperty3 = new FloatProperty<WidgetHostView>("snap_cell_x_property") {
            public Float readValue(WidgetHostView widgetHostView) {
                ViewGroup.LayoutParams vlp = widgetHostView == null ? null : widgetHostView.getLayoutParams();
                CellLayout.LayoutParams lp = vlp instanceof CellLayout.LayoutParams ? (CellLayout.LayoutParams) vlp : null;
                if (lp == null) {
                    return Float.valueOf(-1.0f);
                }
                return Float.valueOf(lp.fractionalCellX);
            }

            public void writeValue(WidgetHostView widgetHostView, float value) {
                ViewGroup.LayoutParams vlp = widgetHostView == null ? null : widgetHostView.getLayoutParams();
                CellLayout.LayoutParams lp = vlp instanceof CellLayout.LayoutParams ? (CellLayout.LayoutParams) vlp : null;
                if (lp == null) {
                    return;
                }
                lp.fractionalCellX = value;
                widgetHostView.requestLayout();
            }

            @Override
            public Float get(WidgetHostView widgetHostView) {
                return readValue(widgetHostView);
            }

            @Override
            public void setValue(WidgetHostView widgetHostView, float value) {
                writeValue(widgetHostView, value);
            }
        };
        cellXProperty = floatProperty3;
        FloatProperty<WidgetHostView> floatProperty4 = new FloatProperty<WidgetHostView>("snap_cell_y_property") {
            public Float readValue(WidgetHostView widgetHostView) {
                ViewGroup.LayoutParams vlp = widgetHostView == null ? null : widgetHostView.getLayoutParams();
                CellLayout.LayoutParams lp = vlp instanceof CellLayout.LayoutParams ? (CellLayout.LayoutParams) vlp : null;
                if (lp == null) {
                    return Float.valueOf(-1.0f);
                }
                return Float.valueOf(lp.fractionalCellY);
            }

            public void writeValue(WidgetHostView widgetHostView, float value) {
                ViewGroup.LayoutParams vlp = widgetHostView == null ? null : widgetHostView.getLayoutParams();
                CellLayout.LayoutParams lp = vlp instanceof CellLayout.LayoutParams ? (CellLayout.LayoutParams) vlp : null;
                if (lp == null) {
                    return;
                }
                lp.fractionalCellY = value;
                widgetHostView.requestLayout();
            }

            @Override
            public Float get(WidgetHostView widgetHostView) {
                return readValue(widgetHostView);
            }

            @Override
            public void setValue(WidgetHostView widgetHostView, float value) {
                writeValue(widgetHostView, value);
            }
        };
        cellYProperty = floatProperty4;
    }
}
