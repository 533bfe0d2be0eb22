/*
 * Base adapter for the clock list that keeps one shared edit mode and the index of the single row
 * opened for deletion, and pushes changes of either straight to the visible SwipeDeleteViewHolder
 * rows. An ItemTouchHelper reorders rows by up or down drag, building a reordered copy of the list
 * and handing it to the ClockListener instead of changing the data itself. Subclasses can give
 * holders deleteCallback and scrollEnabler through the protected getters. recyclerView is set only
 * between attach and detach, and the refresh and scroll paths do nothing without it.
 */
package app.clock.list;

import app.clock.TimeZoneHolder;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.qualalin.clock.common.view.CustomLinearLayoutManager;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class ClockListAdapter extends ListAdapter {
    /**
     * Marks that no row is open; selectedIndex also starts at this value.
     */
    private static final int NO_SELECTION = -1;

    private final ClockListener listener;
    private final ItemTouchHelper itemTouchHelper;
    private RecyclerView recyclerView;
    private boolean editMode;
    private int selectedIndex = -1;
    private final Function2<Integer, Boolean, Unit> deleteCallback;
    private final Function1<Boolean, Unit> scrollEnabler;

    public ClockListAdapter(ClockListener listener, DiffUtil.ItemCallback callback) {
        super(callback);
        this.listener = listener;
        itemTouchHelper = new ItemTouchHelper(
            new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
                @Override
                public boolean isLongPressDragEnabled() {
                    // With long-press drag off, a drag starts only when code calls startDrag on
                    // the helper returned by getItemTouchHelper.
                    return false;
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    // Only a pair of TimeZoneHolder rows can be moved; any other holder type is
                    // neither dragged nor a drop target.
                    if (viewHolder instanceof TimeZoneHolder && target instanceof TimeZoneHolder) {
                        int from = ((TimeZoneHolder) viewHolder).getAdapterPosition();
                        int to = ((TimeZoneHolder) target).getAdapterPosition();
                        if (from == to) return false;

                        // Moves the item inside a copy, for example [A, B, C] with from 0 and to 2
                        // becomes [B, C] after the remove and [B, C, A] after the add.
                        List<Object> newList = new java.util.ArrayList<>(getCurrentList());
                        Object moved = newList.remove(from);
                        newList.add(to, moved);
                        // Positions shift during the move, so an open row's index would point at
                        // another item; the selection is cleared first.
                        if (getSelectedIndex() != NO_SELECTION) {
                            setSelectedIndex(NO_SELECTION);
                        }
                        // The new order goes to the listener, and onMove itself sends no
                        // notifyItemMoved.
                        listener.submitList(newList);
                        return true;
                    }
                    return false;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    // No-op for drag-only.
                }
            }
        );
        // Takes (index, selected): true goes through setSelectedIndex, which animates the visible
        // rows, while false only records the index without a refresh.
        deleteCallback = (index, selected) -> {
            if (selected) {
                ClockListAdapter.this.setSelectedIndex(index);
            } else {
                ClockListAdapter.this.selectedIndex = index;
            }
            return Unit.INSTANCE;
        };
        // Turns scrolling on or off only when the list is attached and uses a
        // CustomLinearLayoutManager; otherwise the call does nothing.
        scrollEnabler = enabled -> {
            if (recyclerView != null) {
                Object layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof CustomLinearLayoutManager) {
                    ((CustomLinearLayoutManager) layoutManager).setScrollEnabled(enabled);
                }
            }
            return Unit.INSTANCE;
        };
    }

    /**
     * Decides which positions refreshVisibleItems visits; rows for which it returns false are
     * skipped.
     */
    public abstract boolean isDeletable(Object item);

    public final void setSelectedIndex(int index) {
        // The rows are refreshed only when the index actually changes, so setting the same index
        // twice animates nothing.
        boolean changed = selectedIndex != index;
        selectedIndex = index;
        if (changed) {
            refreshVisibleItems(it -> {
                it.bindEditState(index, editMode);
                return Unit.INSTANCE;
            });
        }
    }

    protected final int getSelectedIndex() {
        return selectedIndex;
    }

    public final boolean isEditMode() {
        return editMode;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // The touch helper is attached together with the list, and detach passes null so it stops
        // listening to the old list.
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
        itemTouchHelper.attachToRecyclerView(null);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Rows that come on screen are bound to the current edit mode and selection, so rows that
        // were off screen during a change catch up.
        if (holder instanceof SwipeDeleteViewHolder) {
            ((SwipeDeleteViewHolder) holder).bind(editMode, selectedIndex);
        }
        if (holder instanceof WindowAttachable) {
            ((WindowAttachable) holder).onWindowAttached();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof SwipeDeleteViewHolder) {
            ((SwipeDeleteViewHolder) holder).recycleAnimation();
        }
        if (holder instanceof WindowAttachable) {
            ((WindowAttachable) holder).onWindowDetached();
        }
    }

    protected final ItemTouchHelper getItemTouchHelper() {
        return itemTouchHelper;
    }

    protected final Function2<Integer, Boolean, Unit> getDeleteCallback() {
        return deleteCallback;
    }

    protected final Function1<Boolean, Unit> getScrollEnabler() {
        return scrollEnabler;
    }

    /**
     * Changes the selection without refreshing any row.
     */
    protected final void setSelectedIndexSilently(int index) {
        selectedIndex = index;
    }

    public final void setEditMode(boolean enabled) {
        boolean changed = this.editMode != enabled;
        this.editMode = enabled;
        if (changed) {
            // Entering or leaving edit mode clears the selection without bindEditState, and each
            // holder resets its own open state in setEditingState.
            selectedIndex = NO_SELECTION;
            refreshVisibleItems(it -> {
                it.setEditingState(enabled);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Applies an action to each deletable row around the visible range; rows with no bound holder
     * at that position get notifyItemChanged so they are bound again later.
     */
    private void refreshVisibleItems(Function1<? super SwipeDeleteViewHolder, Unit> action) {
        RecyclerView.LayoutManager layoutManager = recyclerView != null ? recyclerView.getLayoutManager() : null;
        if (!(layoutManager instanceof LinearLayoutManager)) return;
        LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
        // one extra position on each side of the visible range
        int firstVisible = lm.findFirstVisibleItemPosition() - 1;
        int lastVisible = lm.findLastVisibleItemPosition() + 1;
        for (int pos = firstVisible; pos <= lastVisible; pos++) {
            if (pos < 0 || pos >= getItemCount() || !isDeletable(getItem(pos))) continue;
            RecyclerView.ViewHolder holder = recyclerView != null ? recyclerView.findViewHolderForAdapterPosition(pos) : null;
            if (holder instanceof SwipeDeleteViewHolder) {
                action.invoke((SwipeDeleteViewHolder) holder);
            } else {
                notifyItemChanged(pos);
            }
        }
    }
}
