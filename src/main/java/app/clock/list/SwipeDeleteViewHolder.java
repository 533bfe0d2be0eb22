/*
 * Base holder for a list row that slides sideways to reveal a delete panel and shifts its views
 * when the list enters edit mode. Touches on the root feed a GestureDetector and a
 * SwipeDeleteGesture, whose callbacks report the open row through onDeletePositionUpdate as
 * (position, selected) and toggle list scrolling. The adapter then calls bindEditState to animate
 * rows toward the selected index, setEditingState when edit mode flips, and bind on attach, which
 * sets the current state at once. isOpen and isEditing mirror the adapter's selection and mode, so
 * bindEditState can skip rows already in place.
 */
package app.clock.list;

import android.view.GestureDetector;

import app.view.ViewExtensionsKt;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import resourceids.DimenResources;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class SwipeDeleteViewHolder extends RecyclerView.ViewHolder {
    private static final int NO_SELECTION = -1;

    private final TextView deleteText;
    private final View deleteSwipe;
    private final List<? extends View> contentViews;
    private final View contentView;
    private final View divider;
    private final View deleteIcon;
    private final View dragHandle;
    private final Function2<? super Integer, ? super Boolean, Unit> onDeletePositionUpdate;
    /**
     * Screen width in pixels, used as the closed position of the delete panel so that it sits past
     * the row's right edge.
     */
    private final float contentWidth;
    private final float deleteSwipeWidth;
    private final float swipeOffset;
    /**
     * Natural width of the delete text, measured once; an open row shifts its content left by this
     * amount.
     */
    private final float deleteTextWidth;
    private final SwipeDeleteGesture swipeController;
    private final GestureDetector gestureDetector;
    /**
     * Cancelled before each new animation so that two sets never drive the same view properties.
     */
    private Animator currentAnimator;
    /**
     * True while this row's adapter position equals the adapter's selected index.
     */
    private boolean isOpen;
    private boolean isEditing;

    public SwipeDeleteViewHolder(
        View root,
        TextView deleteText,
        View deleteSwipe,
        List<? extends View> contentViews,
        View contentView,
        View divider,
        View deleteIcon,
        View dragHandle,
        Function2<? super Integer, ? super Boolean, Unit> onDeletePositionUpdate,
        Function1<? super Boolean, Unit> onSetEnableScroll,
        boolean enableDrag
    ) {
        super(root);
        this.deleteText = deleteText;
        this.deleteSwipe = deleteSwipe;
        this.contentViews = contentViews;
        this.contentView = contentView;
        this.divider = divider;
        this.deleteIcon = deleteIcon;
        this.dragHandle = dragHandle;
        this.onDeletePositionUpdate = onDeletePositionUpdate;

        this.contentWidth = ViewExtensionsKt.getViewHolderContext(this).getResources().getDisplayMetrics().widthPixels;
        this.deleteSwipeWidth = ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimenResources.delete_swipe_width);
        this.swipeOffset = ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimenResources.swipe_offset);
        // measure(0, 0) passes unspecified size specs, so the width is the text's natural size
        // before any layout pass.
        deleteText.measure(0, 0);
        this.deleteTextWidth = deleteText.getMeasuredWidth();

        // The content view, when present, and the divider slide together with contentViews during
        // a swipe.
        List<View> swipeContent = contentView != null
            ? CollectionsKt.listOf(new View[]{contentView, divider})
            : CollectionsKt.listOf(divider);

        this.swipeController = new SwipeDeleteGesture(
            deleteText,
            deleteSwipe,
            CollectionsKt.plus(contentViews, swipeContent),
            contentWidth,
            deleteTextWidth,
            enabled -> {
                // When scrolling is turned off while this row is closed, the selection is cleared
                // through the adapter, so any other open row closes.
                onSetEnableScroll.invoke(enabled.booleanValue());
                if (!enabled.booleanValue() && !this.isOpen) {
                    this.onDeletePositionUpdate.invoke(NO_SELECTION, Boolean.TRUE);
                }
                return Unit.INSTANCE;
            },
            () -> {
                // Selects this row only if it is closed and returns whether it did.
                if (!isOpen) {
                    this.onDeletePositionUpdate.invoke(getAdapterPosition(), Boolean.TRUE);
                    return true;
                }
                return false;
            },
            () -> {
                if (isOpen) {
                    // isOpen is cleared first and false is passed, so the adapter records no
                    // selection without refreshing and animating this row again.
                    isOpen = false;
                    this.onDeletePositionUpdate.invoke(NO_SELECTION, Boolean.FALSE);
                    return true;
                }
                return false;
            },
            () -> {
                onDeleteConfirmed();
                return Unit.INSTANCE;
            },
            () -> {
                // onSwipeOpened runs only for a closed row outside edit mode.
                if (!isOpen && !isEditing) {
                    onSwipeOpened();
                }
                return Unit.INSTANCE;
            }
        );
        this.gestureDetector = new GestureDetector(ViewExtensionsKt.getViewHolderContext(this), swipeController);

        // isOpen is false here, so the delete panel starts at contentWidth and the text at
        // deleteTextWidth, the closed positions.
        resetTranslations();

        if (deleteIcon != null) {
            deleteIcon.setOnClickListener(v -> {
                if (!isOpen) this.onDeletePositionUpdate.invoke(getAdapterPosition(), Boolean.TRUE);
            });
        }

        // A tap on the delete panel confirms only while the row is open.
        deleteSwipe.setOnClickListener(v -> {
            if (isOpen) onDeleteConfirmed();
        });

        root.setOnClickListener(v -> {
            // In edit mode a tap toggles: an open row clears the selection and a closed row calls
            // onSwipeOpened.
            if (!isEditing) return;
            if (isOpen) {
                this.onDeletePositionUpdate.invoke(NO_SELECTION, Boolean.TRUE);
            } else {
                onSwipeOpened();
            }
        });

        if (enableDrag && dragHandle != null) {
            dragHandle.setOnTouchListener((view, event) -> {
                // ACTION_DOWN on the drag handle of a closed row calls onSwipeStarted and consumes
                // the event; on an open row the event is not consumed.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !isOpen) {
                    onSwipeStarted();
                    return true;
                }
                return false;
            });
        }

        root.setOnTouchListener((view, event) -> {
            // In edit mode touches are not consumed, so the root's click listener and the drag
            // handle still work.
            if (isEditing) return false;
            gestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    swipeController.setDirection(SwipeDirection.NONE);
                    break;
                // UP and CANCEL both end the gesture, so onRelease also runs when the parent takes
                // the touch away.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    swipeController.setDirection(SwipeDirection.NONE);
                    swipeController.onRelease();
                    break;
            }
            // The result of wasPastThreshold decides whether the root consumes the event.
            return swipeController.wasPastThreshold();
        });
    }

    public abstract void onSwipeOpened();

    public abstract void onDeleteConfirmed();

    public final void bindEditState(int selectedIndex, boolean isEditMode) {
        // Returns early when the row is already in the wanted state, for example an open row told
        // again that it is selected.
        if (isOpen == (selectedIndex == getAdapterPosition())) return;
        isOpen = selectedIndex == getAdapterPosition();

        if (currentAnimator != null) currentAnimator.cancel();
        if (!isOpen) swipeController.reset();

        // With a 1080 px screen and 200 px delete text, a selected row gets a panel target of 880,
        // a text target of 0 and an inner shift of 200, so its content moves left 200 px; an
        // unselected row gets 1080, 200 and 0.
        float contentTo = getContentOffset(selectedIndex);
        float deleteTextTo = getDeleteOffset(selectedIndex);
        float swipeOffset = getSwipeOffset(isEditMode);
        float dividerTo = getDeleteSwipeOffset(isEditMode, swipeOffset);
        float iconSize = getDeleteSwipeWidth(isEditMode);
        float inner = deleteTextWidth - deleteTextTo;

        AnimatorSet set = new AnimatorSet();

        if (contentView != null) {
            set.play(ObjectAnimator.ofFloat(contentView, View.ALPHA, getDeleteAlpha(isEditMode)));
            set.play(ObjectAnimator.ofFloat(contentView, View.TRANSLATION_X, dividerTo - inner));
        }
        set.play(ObjectAnimator.ofFloat(divider, View.TRANSLATION_X, swipeOffset - inner));

        for (View v : contentViews) {
            set.play(ObjectAnimator.ofFloat(v, View.TRANSLATION_X, dividerTo - inner));
        }

        if (deleteIcon != null) {
            // Outside edit mode the icon and handle go to minus and plus (deleteSwipeWidth * 2 +
            // swipeOffset), for example 48 * 2 + 16 = 112 px; in edit mode that distance is 0.
            set.play(ObjectAnimator.ofFloat(deleteIcon, View.TRANSLATION_X, -iconSize - (isEditMode ? inner : 0f)));
        }
        if (dragHandle != null) {
            set.play(ObjectAnimator.ofFloat(dragHandle, View.TRANSLATION_X, iconSize - (isEditMode ? inner : 0f)));
        }
        set.play(ObjectAnimator.ofFloat(deleteSwipe, View.TRANSLATION_X, contentTo));
        set.play(ObjectAnimator.ofFloat(deleteText, View.TRANSLATION_X, deleteTextTo));

        set.start();
        // Kept so the next call or recycleAnimation can cancel it.
        currentAnimator = set;
    }

    /**
     * Snaps the delete panel closed and clears isOpen through resetTranslations, then animates to
     * edit-mode positions without any open shift, since the selection is not used.
     */
    public final void setEditingState(boolean isEditMode) {
        isEditing = isEditMode;

        if (currentAnimator != null) currentAnimator.cancel();
        resetTranslations();
        swipeController.reset();

        float swipeOffset = getSwipeOffset(isEditMode);
        float dividerTo = getDeleteSwipeOffset(isEditMode, swipeOffset);
        float iconSize = getDeleteSwipeWidth(isEditMode);

        AnimatorSet set = new AnimatorSet();

        set.play(ObjectAnimator.ofFloat(divider, View.TRANSLATION_X, swipeOffset));
        if (contentView != null) {
            set.play(ObjectAnimator.ofFloat(contentView, View.TRANSLATION_X, dividerTo));
            set.play(ObjectAnimator.ofFloat(contentView, View.ALPHA, getDeleteAlpha(isEditMode)));
        }
        for (View v : contentViews) {
            set.play(ObjectAnimator.ofFloat(v, View.TRANSLATION_X, dividerTo));
        }
        if (deleteIcon != null) {
            set.play(ObjectAnimator.ofFloat(deleteIcon, View.TRANSLATION_X, -iconSize));
        }
        if (dragHandle != null) {
            set.play(ObjectAnimator.ofFloat(dragHandle, View.TRANSLATION_X, iconSize));
        }

        set.start();
        currentAnimator = set;
    }

    public void bind(boolean isEditMode, int selectedIndex) {
        bindItem(isEditMode, selectedIndex);
    }

    /**
     * Uses the same targets as bindEditState but sets them at once, so a reattached row shows its
     * state without replaying an animation; the gesture is reset when the row is closed or the
     * mode changed.
     */
    public final void bindItem(boolean isEditMode, int selectedIndex) {
        isOpen = selectedIndex == getAdapterPosition();
        if (!isOpen || isEditing != isEditMode) {
            swipeController.reset();
        }
        isEditing = isEditMode;

        Log.d("BaseClockViewHolder", "bind: " + isEditMode + " " + selectedIndex + " " + getAdapterPosition());

        float swipeOffset = getSwipeOffset(isEditMode);
        float dividerTo = getDeleteSwipeOffset(isEditMode, swipeOffset);
        float iconSize = getDeleteSwipeWidth(isEditMode);
        float contentTo = getContentOffset(selectedIndex);
        float deleteTextTo = getDeleteOffset(selectedIndex);
        float inner = deleteTextWidth - deleteTextTo;

        divider.setTranslationX(swipeOffset - inner);
        for (View v : contentViews) {
            v.setTranslationX(dividerTo - inner);
        }
        if (deleteIcon != null) deleteIcon.setTranslationX(-iconSize - inner);
        if (dragHandle != null) dragHandle.setTranslationX(iconSize - inner);
        deleteSwipe.setTranslationX(contentTo);
        deleteText.setTranslationX(deleteTextTo);
        if (contentView != null) contentView.setAlpha(getDeleteAlpha(isEditMode));
        if (contentView != null) contentView.setTranslationX(dividerTo - inner);
    }

    /**
     * Dropping the reference leaves a detached holder with no running set.
     */
    public void recycleAnimation() {
        if (currentAnimator != null) currentAnimator.cancel();
        currentAnimator = null;
    }

    /**
     * Empty by default; the drag handle's touch listener calls it.
     */
    public void onSwipeStarted() {
    }

    private void resetTranslations() {
        isOpen = false;
        deleteSwipe.setTranslationX(getOpenContentOffset());
        deleteText.setTranslationX(getClosedDeleteOffset());
    }

    private float getDeleteSwipeOffset(boolean isEditMode, float currentOffset) {
        // In edit mode the content sits past swipeOffset plus deleteSwipeWidth, for example 16 +
        // 48 = 64 px, and at 0 otherwise.
        return isEditMode ? currentOffset + deleteSwipeWidth : 0f;
    }

    private float getContentOffset(int selectedIndex) {
        return selectedIndex == getAdapterPosition() ? contentWidth - deleteTextWidth : contentWidth;
    }

    private float getOpenContentOffset() {
        // Unlike getContentOffset, it reads isOpen instead of an index; resetTranslations uses it.
        return isOpen ? contentWidth - deleteTextWidth : contentWidth;
    }

    private float getClosedDeleteOffset() {
        return isOpen ? 0f : deleteTextWidth;
    }

    private float getDeleteOffset(int selectedIndex) {
        return selectedIndex == getAdapterPosition() ? 0f : deleteTextWidth;
    }

    private float getSwipeOffset(boolean isEditMode) {
        return isEditMode ? swipeOffset : 0f;
    }

    private float getDeleteSwipeWidth(boolean isEditMode) {
        // Outside edit mode this is the distance that pushes the icon and handle out of view; in
        // edit mode it is 0 so they stay in place.
        return isEditMode ? 0f : deleteSwipeWidth * 2 + swipeOffset;
    }

    private float getDeleteAlpha(boolean isEditMode) {
        return isEditMode ? 0f : 1f;
    }
}
