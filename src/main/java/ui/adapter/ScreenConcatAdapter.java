/*
 * Feeds a paged list of home items to a RecyclerView and leaves view creation, binding and attach
 * handling to an inner ItemAdapter. The paged list and its diffing live here. These calls do not
 * use the inner adapter's own list, only its holder factory, its click callback through bindItem,
 * and its attach and detach forwarding.
 */
package ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.paging.PagingDataAdapter;

import kotlin.jvm.functions.Function2;

import app.home.model.HomeItem;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScreenConcatAdapter extends PagingDataAdapter<HomeItem, RecyclerView.ViewHolder> {
    private final String screen;
    private final Function2 onItemClick;
    private final ItemAdapter adapter;

    // Fills in the screen (bit 0) and the inner adapter (bit 2) when their mask bits are set
    public ScreenConcatAdapter(String str, Function2 function2, ItemAdapter itemAdapter, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 5 gives ScreenConcatAdapter("", f, new ItemAdapter("", f)), while mask 1
        // keeps the passed adapter but still empties the screen.
        this((i & 1) != 0 ? "" : str, function2, (i & 4) != 0 ? new ItemAdapter((i & 1) != 0 ? "" : str, function2) : itemAdapter);
    }

    @Override
    public int getItemViewType(int position) {
        HomeItem homeItem = (HomeItem) getItem(position);
        return homeItem == null ? 0 : homeItem.getViewType();
    }

    public void bindPosition(BaseViewHolder holder, int position) {
        HomeItem homeItem = (HomeItem) getItem(position);
        // Paging can yield null for an item that is not loaded yet, and binding is skipped then.
        // getItemViewType gives such a position type 0, which the inner factory rejects.
        if (homeItem != null) {
            this.adapter.bindItem(holder, homeItem);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.adapter.onCreateViewHolder(parent, viewType);
    }

    public void attachHolder(BaseViewHolder holder) {
        // The base hook runs first, then the inner adapter, which runs its own base hook and then
        // the holder's onAttach.
        super.onViewAttachedToWindow(holder);
        this.adapter.attachHolder(holder);
    }

    public void detachHolder(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        this.adapter.detachHolder(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPosition((BaseViewHolder) holder, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachHolder((BaseViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((BaseViewHolder) holder);
    }

    /** With its own inner ItemAdapter for the screen, as Kotlin callers write it. */
    public ScreenConcatAdapter(String screen, Function2<HomeItem, View, kotlin.Unit> onItemClick) {
        this(screen, onItemClick, new ItemAdapter(screen, onItemClick));
    }

    public ScreenConcatAdapter(String screen, Function2<HomeItem, View, kotlin.Unit> onItemClick, ItemAdapter overrideAdapter) {
        super(new ItemDiffCallback());
        this.screen = screen;
        this.onItemClick = onItemClick;
        this.adapter = overrideAdapter;
    }
}
