/*
 * RecyclerView adapter that shows AppLibraryItem rows, each an OsSettingItemView built in code.
 * setItems swaps the whole list and refreshes every row, and onBindViewHolder passes each row to
 * bindItem. bindItem has the holder fill the row, then attaches a debounced click that hands the
 * item to onClickItem. The holder reads the adapter's current list size through the accessor to
 * choose the divider and rounded corners, so the rows form one grouped block.
 */
package app.category2;

import app.view.ViewExtensionsKt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import widget.OsSettingItemView;

public final class AppLibraryAdapter extends RecyclerView.Adapter {
    /**
     * This field holds the caller's list by reference and never copies it, so whoever changes that
     * list must tell the adapter.
     */
    private ArrayList items;
    private final Function1 onClickItem;

    public AppLibraryAdapter(Function1 function1) {
        Intrinsics.checkNotNullParameter(function1, "onClickItem");
        this.onClickItem = function1;
        this.items = new ArrayList();
    }

    /**
     * It returns Unit to satisfy the Function1 contract, and it passes the item captured at bind
     * time, not one looked up by position.
     */
    private static final Unit handleItemClick(AppLibraryAdapter appLibraryAdapter, AppLibraryItem appLibraryItem, View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        appLibraryAdapter.onClickItem.invoke(appLibraryItem);
        return Unit.INSTANCE;
    }

    /**
     * The inner holder reads the outer list through this accessor when it sizes its corners.
     */
    public static final ArrayList access$getItems$p(AppLibraryAdapter appLibraryAdapter) {
        return appLibraryAdapter.items;
    }

    public void bindItem(AppViewHolder appViewHolder, int i) {
        Intrinsics.checkNotNullParameter(appViewHolder, "holder");
        Object obj = this.items.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        AppLibraryItem appLibraryItem = (AppLibraryItem) obj;
        appViewHolder.bind(appLibraryItem, i);
        View view = appViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        // The lambda captures this bind's item, and 1000 ms is the debounce window passed to the
        // helper.
        ViewExtensionsKt.setDebouncedClickListener(view, 1000L, clicked -> handleItemClick(this, appLibraryItem, clicked));
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        OsSettingItemView osSettingItemView = new OsSettingItemView(context, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row is full width, and its height comes
        // from its content.
        osSettingItemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new AppViewHolder(osSettingItemView);
    }

    public final void setItems(ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "data");
        this.items = arrayList;
        // A full refresh rebinds every visible row, so first and last corner styling stays right
        // after the size changes.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((AppViewHolder) viewHolder, i);
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder {
        private final OsSettingItemView rowView;

        public AppViewHolder(OsSettingItemView osSettingItemView) {
            super(osSettingItemView);
            Intrinsics.checkNotNullParameter(osSettingItemView, "osSettingItemView");
            this.rowView = osSettingItemView;
        }

        public final void bind(AppLibraryItem appLibraryItem, int i) {
            Intrinsics.checkNotNullParameter(appLibraryItem, "item");
            OsSettingItemView osSettingItemView = this.rowView;
            OsSettingItemView osSettingItemView2 = osSettingItemView;
            osSettingItemView2.setRailText(appLibraryItem.getCategory());
            osSettingItemView2.setMainIconDrawable(appLibraryItem.getDrawable());
            osSettingItemView2.setLabel(appLibraryItem.getAppInfo().getLabel().toString());
            osSettingItemView2.setShowNextIcon(true);
            // z is true only for the last position, which gets no divider.
            boolean z = i == AppLibraryAdapter.access$getItems$p(AppLibraryAdapter.this).size() - 1;
            osSettingItemView2.setShowDivider(!z);
            // The single-row case comes first because that row is both first and last. With 3
            // items, positions 0, 1 and 2 get (true,false), (false,false) and (false,true), and
            // only 0 and 1 show a divider.
            if (AppLibraryAdapter.access$getItems$p(AppLibraryAdapter.this).size() == 1) {
                osSettingItemView.setRoundedEdges(true, true);
            } else if (i == 0) {
                osSettingItemView.setRoundedEdges(true, false);
            } else if (z) {
                osSettingItemView.setRoundedEdges(false, true);
            } else {
                osSettingItemView.setRoundedEdges(false, false);
            }
            osSettingItemView2.setDrawBackground(true);
        }
    }
}
