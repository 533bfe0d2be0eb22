/*
 * Adapter that lists folders for picking one and marks the current choice with the rail icon. The
 * list and the selected item are fixed at construction; this class has no setter for selectedItem,
 * so showing a new choice takes a new adapter. Each bind fills the row through the holder and sets
 * a click listener. On a click the item is looked up by the holder's current adapter position and
 * passed to onClickItem.
 */
package app.category2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import widget.OsSettingItemView;

public final class FolderSelectAdapter extends RecyclerView.Adapter {

    /**
     * This field holds the caller's list by reference, and item count and binding read it
     * directly.
     */
    private final List items;
    private final Function1 onClickItem;
    /**
     * It may be null; then no row shows the rail icon, since folder ids are never null and never
     * equal null.
     */
    private FolderLibraryItem selectedItem;

    public FolderSelectAdapter(List list, FolderLibraryItem folderLibraryItem, Function1 function1) {
        Intrinsics.checkNotNullParameter(list, "data");
        Intrinsics.checkNotNullParameter(function1, "onClickItem");
        this.items = list;
        this.onClickItem = function1;
        this.selectedItem = folderLibraryItem;
    }

    public static final FolderLibraryItem access$getSelectedItem$p(FolderSelectAdapter folderSelectAdapter) {
        return folderSelectAdapter.selectedItem;
    }

    private static final void handleItemClick(FolderSelectAdapter folderSelectAdapter, FolderViewHolder folderViewHolder, View view) {
        // The position is read when the click happens, not at bind time, so a row that moved
        // reports the item it now shows.
        folderSelectAdapter.onClickItem.invoke(folderSelectAdapter.items.get(folderViewHolder.getAbsoluteAdapterPosition()));
    }

    public final List getItems() {
        return this.items;
    }

    public void bindItem(FolderViewHolder folderViewHolder, int i) {
        Intrinsics.checkNotNullParameter(folderViewHolder, "holder");
        FolderLibraryItem folderLibraryItem = (FolderLibraryItem) this.items.get(i);
        folderViewHolder.bind(folderLibraryItem, i);
        // A plain click listener with no debounce, set again on every bind.
        folderViewHolder.getRowView().setOnClickListener(view -> handleItemClick(this, folderViewHolder, view));
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        OsSettingItemView osSettingItemView = new OsSettingItemView(context, null);
        osSettingItemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new FolderViewHolder(osSettingItemView);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((FolderViewHolder) viewHolder, i);
    }

    public final class FolderViewHolder extends RecyclerView.ViewHolder {

        private final OsSettingItemView rowView;

        public FolderViewHolder(OsSettingItemView osSettingItemView) {
            super(osSettingItemView);
            Intrinsics.checkNotNullParameter(osSettingItemView, "osSettingItemView");
            this.rowView = osSettingItemView;
        }

        public final void bind(FolderLibraryItem folderLibraryItem, int i) {
            Intrinsics.checkNotNullParameter(folderLibraryItem, "item");
            OsSettingItemView osSettingItemView = this.rowView;
            FolderSelectAdapter folderSelectAdapter = FolderSelectAdapter.this;
            OsSettingItemView osSettingItemView2 = osSettingItemView;
            osSettingItemView2.setLabel(folderLibraryItem.getCategory());
            FolderLibraryItem selected = FolderSelectAdapter.access$getSelectedItem$p(folderSelectAdapter);
            // The match is by folderId alone, so a selected item whose category was renamed still
            // marks the row with the same id.
            osSettingItemView2.setShowRailIcon(Intrinsics.areEqual(folderLibraryItem.getFolderId(), selected != null ? selected.getFolderId() : null));
            boolean z = i == folderSelectAdapter.getItems().size() - 1;
            osSettingItemView2.setShowDivider(!z);
            osSettingItemView2.setShowNextIcon(false);
            osSettingItemView2.setMainIcon(-1);
            // The same corner rule as the app list: one row rounds both ends, the first rounds the
            // top, the last rounds the bottom, and middle rows stay square.
            if (folderSelectAdapter.getItems().size() == 1) {
                osSettingItemView2.setRoundedEdges(true, true);
            } else if (i == 0) {
                osSettingItemView2.setRoundedEdges(true, false);
            } else if (z) {
                osSettingItemView2.setRoundedEdges(false, true);
            } else {
                osSettingItemView2.setRoundedEdges(false, false);
            }
            osSettingItemView2.setDrawBackground(true);
        }

        public final OsSettingItemView getRowView() {
            return this.rowView;
        }
    }
}
