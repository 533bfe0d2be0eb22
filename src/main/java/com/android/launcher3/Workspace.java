/*
 * Lays out its child pages one screen width apiece, side by side, and scrolls horizontally between
 * them. A drag past the touch slop takes over the gesture from the pages and moves them with the
 * finger. On release a Scroller snaps to the nearest page, or to the neighbour of currentPage on a
 * fling, and computeScroll drives that animation frame by frame. Every scroll change re-applies
 * the transition chosen in settings to each page and tells the page listeners, so currentPage and
 * the scroll position are the state the touch, layout and listener code all share.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import app.settings.launcherprefs.LauncherPrefs;
import launcher.SortModeConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen pages, side by side; a horizontal swipe moves to the next or previous page.
 */
public class Workspace extends ViewGroup {
    /** The item being dragged, or null. */
    public CellInfo dragInfo;

    /**
     * Drives animated snaps through computeScroll; its isFinished state also decides whether a
     * down event grabs the gesture and whether onLayout may jump straight to a page.
     */
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final List<PageListener> pageListeners = new ArrayList<>();
    private VelocityTracker velocityTracker;
    /**
     * Kept in 0..pageCount-1 by setCurrentPage and snapToPage, and set to the snap target as the
     * animation starts, not when it lands.
     */
    private int currentPage;
    private float downX;
    private float lastX;
    /**
     * True once this view owns the current gesture; cleared on up or cancel.
     */
    private boolean dragging;

    public Workspace(Context context) {
        this(context, null);
    }

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
    }

    public int getPageCount() {
        return getChildCount();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public CellLayout getPageAt(int index) {
        return (CellLayout) getChildAt(index);
    }

    public void setCurrentPage(int page) {
        // Clamped so that, with 3 pages, 5 becomes 2; with no pages min gives -1 and max lifts it
        // to 0. forceFinished stops a running snap, which would otherwise overwrite this scrollTo
        // on the next frame.
        currentPage = Math.max(0, Math.min(page, getPageCount() - 1));
        scroller.forceFinished(true);
        scrollTo(currentPage * getWidth(), 0);
    }

    /** The page whose middle is nearest the middle of the screen. */
    public int getPageNearestToCenterOfScreen() {
        // max(1, ...) avoids dividing by zero before layout; with width 1000, scrollX 1400 gives
        // (1400+500)/1000 = 1 and 1600 gives 2.
        int width = Math.max(1, getWidth());
        return (getScrollX() + width / 2) / width;
    }

    /** Settles on the current page before the zero page slides in over it. */
    public void prepareForZeroPage() {
        setCurrentPage(currentPage);
    }

    public void snapToPage(int page) {
        int target = Math.max(0, Math.min(page, getPageCount() - 1));
        currentPage = target;
        // Measured from the present scroll, so a snap begun mid-swipe continues from where the
        // pages are; width 1000, scrollX 1300, target 2 gives dx 700 over 300 ms.
        int dx = target * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, dx, 0, 300);
        // Asks for a frame so computeScroll starts stepping the scroller.
        postInvalidateOnAnimation();
    }

    public void addPageListener(PageListener listener) {
        pageListeners.add(listener);
    }

    public void removePageListener(PageListener listener) {
        pageListeners.remove(listener);
    }

    /** Runs the operator over each item of every page, until it returns true. */
    public void mapOverItems(ItemOperator op) {
        // Stops at the first page whose walk returned true.
        for (int i = 0; i < getPageCount(); i++) {
            if (mapOverPage(getPageAt(i), op)) return;
        }
    }

    /** Returns true when the operator stopped the walk. */
    public static boolean mapOverPage(CellLayout page, ItemOperator op) {
        ViewGroup container = page.getShortcutsAndWidgets();
        for (int j = 0; j < container.getChildCount(); j++) {
            View child = container.getChildAt(j);
            Object tag = child.getTag();
            // Views whose tag is not an ItemInfo reach the operator with null info, so operators
            // must accept null.
            if (op.evaluate(tag instanceof ItemInfo ? (ItemInfo) tag : null, child)) return true;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Each page is forced to exactly the workspace's size, which is what makes page i
            // start at i * width.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Page i spans i*width to (i+1)*width, so scrollX = page * width shows that page
            // alone.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Re-aligns only after a size change and only when no snap is running, so a resize does
        // not cut an animation short.
        if (changed && scroller.isFinished()) {
            scrollTo(currentPage * width, 0);
        }
    }

    @Override
    public void computeScroll() {
        // True while the snap animates; each frame requests the next until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        applyTransition(l);
        // Iterates a copy so a listener may add or remove listeners during its callback.
        for (PageListener listener : new ArrayList<>(pageListeners)) {
            listener.onPageScrollChanged(getVisibility() == VISIBLE, currentPage, l, t, l);
        }
    }

    /**
     * Turns each page by how far it is from the screen (1 a page away) with the transition chosen
     * in settings (scroll_type), as the transition screen's preview does.
     */
    private void applyTransition(int scrollX) {
        int type = LauncherPrefs.INSTANCE.getPrefs(getContext()).getInt("scroll_type", SortModeConverter.DEFAULT_SCROLL_TYPE);
        for (int i = 0; i < getPageCount(); i++) {
            View page = getChildAt(i);
            // Distance of page i from the screen, clamped to -1..1; width 1000, scrollX 1250 gives
            // 0.25 for page 1, -0.75 for page 2 and 1.25 clamped to 1 for page 0.
            float offset = Math.max(-1f, Math.min(1f, (float) scrollX / Math.max(1, getWidth()) - i));
            // Zoom shrinks with distance: offset 0.25 gives scale 0.875, a full page away gives
            // 0.5.
            float scale = type == SortModeConverter.SCROLL_ZOOM_IN ? 1f - Math.abs(offset) * 0.5f : 1f;
            // Every property is set on every page for every type, so switching transitions never
            // leaves an old rotation, scale or pivot behind.
            page.setPivotX(type == SortModeConverter.SCROLL_ZOOM_IN ? page.getWidth() / 2f : 0f);
            page.setPivotY(type == SortModeConverter.SCROLL_ZOOM_IN ? page.getHeight() / 2f : 0f);
            page.setRotation(type == SortModeConverter.SCROLL_ROTATE ? SortModeConverter.ROTATION_ANGLE * offset / 2 : 0f);
            page.setRotationY(type == SortModeConverter.SCROLL_FLIP ? SortModeConverter.ROTATION_ANGLE * offset : 0f);
            page.setScaleX(scale);
            page.setScaleY(scale);
            // Zoom fades with its scale; the alpha type fades linearly, so offset 0.25 gives 0.75.
            page.setAlpha(type == SortModeConverter.SCROLL_ZOOM_IN ? scale
                    : type == SortModeConverter.SCROLL_ALPHA ? 1f - Math.abs(offset) : 1f);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // A down while a snap is still moving takes the gesture at once, letting the
                // finger catch the pages.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop, lastX restarts here so the first scrollBy does not jump by
                // the slop distance.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Created lazily on the first event and recycled on up or cancel.
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left lowers x and gives a positive step, scrolling toward later
                // pages.
                scrollBy((int) (lastX - ev.getX()), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                int width = Math.max(1, getWidth());
                // Without a fling, the nearest page, as in getPageNearestToCenterOfScreen.
                int page = (getScrollX() + width / 2) / width;
                // A fling needs both speed and travel past the slop, and steps from currentPage:
                // currentPage 1 with a leftward velocity of -2000 gives page 2; snapToPage clamps
                // at either end.
                if (Math.abs(velocity) > minFlingVelocity && Math.abs(ev.getX() - downX) > touchSlop) {
                    page = velocity < 0 ? currentPage + 1 : currentPage - 1;
                }
                snapToPage(page);
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                return true;
            default:
                // Consuming every event keeps the rest of the gesture coming to this view.
                return true;
        }
    }

    /** Holds the view being dragged. */
    public static class CellInfo {
        public final View view;

        public CellInfo(View view) {
            this.view = view;
        }
    }

    public interface ItemOperator {
        /** Returns true to stop the walk. */
        boolean evaluate(ItemInfo info, View view);
    }

    public interface PageListener {
        /**
         * Receives the page that was current when the scroll changed, with the new scroll
         * position.
         */
        void onPageScrollChanged(boolean visible, int page, int scrollX, int scrollY, int absoluteScroll);
    }
}
