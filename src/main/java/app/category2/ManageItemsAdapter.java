/*
 * Adapter for editing a folder list, built from SwipeMenuBinding rows that show each folder's
 * category. Three views in each row are wired to callbacks: subtitle to delete, value to rename,
 * and title to the drag start. Delete and rename find their item by the holder's position at click
 * time. The drag handle passes the holder itself on press, so the caller can start dragging it.
 * When the caller reorders, it must apply the change to this same list so positions keep matching.
 */
package app.category2;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.binding2.SwipeMenuBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ManageItemsAdapter extends RecyclerView.Adapter {

    /**
     * Elements are cast to FolderLibraryItem during bind, so any other element type throws
     * ClassCastException.
     */
    private final List items;
    private final Function1 onClickDeleteItem;
    private final Function1 onClickRenameItem;
    private final Function1 onDragStart;

    public ManageItemsAdapter(List list, Function1 function1, Function1 function12, Function1 function13) {
        Intrinsics.checkNotNullParameter(list, "data");
        Intrinsics.checkNotNullParameter(function1, "onClickRenameItem");
        Intrinsics.checkNotNullParameter(function12, "onClickDeleteItem");
        Intrinsics.checkNotNullParameter(function13, "onDragStart");
        this.items = list;
        this.onClickRenameItem = function1;
        this.onClickDeleteItem = function12;
        this.onDragStart = function13;
    }

    /**
     * The cast holds because onCreateViewHolder only makes ManageItemViewHolder.
     */
    private static final void handleDelete(ManageItemsAdapter manageItemsAdapter, RecyclerView.ViewHolder viewHolder, View view) {
        manageItemsAdapter.onClickDeleteItem.invoke(manageItemsAdapter.items.get(((ManageItemViewHolder) viewHolder).getAbsoluteAdapterPosition()));
    }

    private static final void handleRename(ManageItemsAdapter manageItemsAdapter, RecyclerView.ViewHolder viewHolder, View view) {
        manageItemsAdapter.onClickRenameItem.invoke(manageItemsAdapter.items.get(((ManageItemViewHolder) viewHolder).getAbsoluteAdapterPosition()));
    }

    // Starts dragging the row as soon as the handle is pressed
    private static final boolean handleDragTouch(ManageItemsAdapter manageItemsAdapter, RecyclerView.ViewHolder viewHolder, View view, MotionEvent motionEvent) {
        // 0 is ACTION_DOWN; returning true consumes the press so the drag owns the gesture, and
        // other actions return false.
        if (motionEvent.getActionMasked() == 0) {
            manageItemsAdapter.onDragStart.invoke(viewHolder);
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // This check always succeeds for holders this adapter creates, and it guards the cast.
        if (viewHolder instanceof ManageItemViewHolder) {
            ManageItemViewHolder manageItemViewHolder = (ManageItemViewHolder) viewHolder;
            // The label reads the holder's adapter position rather than i, and the listeners
            // capture the holder, so they resolve the row's current item after moves.
            manageItemViewHolder.getBinding().label.setText(((FolderLibraryItem) this.items.get(manageItemViewHolder.getAbsoluteAdapterPosition())).getCategory());
            manageItemViewHolder.getBinding().subtitle.setOnClickListener(view -> handleDelete(this, viewHolder, view));
            manageItemViewHolder.getBinding().value.setOnClickListener(view -> handleRename(this, viewHolder, view));
            manageItemViewHolder.getBinding().title.setOnTouchListener((view, event) -> handleDragTouch(this, viewHolder, view, event));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing false for attach leaves the view unattached, since RecyclerView adds item views
        // itself.
        SwipeMenuBinding inflate = SwipeMenuBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new ManageItemViewHolder(inflate);
    }

    public final class ManageItemViewHolder extends RecyclerView.ViewHolder {
        private final SwipeMenuBinding binding;

        public ManageItemViewHolder(SwipeMenuBinding swipeMenuBinding) {
            super(swipeMenuBinding.getRoot());
            Intrinsics.checkNotNullParameter(swipeMenuBinding, "binding");
            this.binding = swipeMenuBinding;
        }

        public final SwipeMenuBinding getBinding() {
            return this.binding;
        }
    }
}
