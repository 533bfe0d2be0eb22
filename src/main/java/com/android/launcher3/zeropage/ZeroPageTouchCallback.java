/*
 * Adapts ItemTouchHelper to the zero page. Only widget rows can be dragged, in all four
 * directions, with no swiping and no long-press start, so a drag begins only when the owner calls
 * startDrag. Moves, swipes and every child draw frame are forwarded to a TouchCallbackListener,
 * which ZeroPageContainerView implements.
 */
package com.android.launcher3.zeropage;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ZeroPageTouchCallback extends ItemTouchHelper.Callback {

    private final TouchCallbackListener listener;

    public ZeroPageTouchCallback(TouchCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(
            @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder viewHolder) {
        // Any other holder type gets no flags and cannot be dragged.
        if (!(viewHolder instanceof ZeroPageAdapter.WidgetViewHolder)) return 0;
        return ItemTouchHelper.Callback.makeMovementFlags(
                ItemTouchHelper.UP
                        | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT
                        | ItemTouchHelper.RIGHT,
                0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press drags off, the listener has to start drags itself through
        // ItemTouchHelper.startDrag.
        return false;
    }

    @Override
    public void onChildDraw(
            @NonNull Canvas canvas,
            @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder viewHolder,
            float dX,
            float dY,
            int actionState,
            boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fades a swiped row by its distance: a dX of 270 on a 1080 px wide list gives alpha 1
            // - 0.25 = 0.75.
            float alpha = 1 - Math.abs(dX) / recyclerView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
        }
        // Called on every draw frame, before the default translation is applied.
        listener.onViewRecycled(viewHolder);
        super.onChildDraw(
                canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(
            @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder viewHolder,
            @NonNull RecyclerView.ViewHolder target) {
        // Reports both adapter positions; returning true tells ItemTouchHelper that the move was
        // accepted, so it goes on tracking the row at its new position.
        listener.onItemMoved(
                viewHolder.getAbsoluteAdapterPosition(),
                target.getAbsoluteAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemSwiped(viewHolder.getAbsoluteAdapterPosition());
    }

    public static interface TouchCallbackListener {
        void onItemSwiped(int pos);

        void onItemMoved(int start, int target);

        void onViewRecycled(RecyclerView.ViewHolder holder);
    }
}
