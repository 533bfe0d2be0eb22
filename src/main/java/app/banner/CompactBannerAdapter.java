/*
 * Builds a horizontal strip of AppItemView cells at 75% of the screen width: onCreateViewHolder
 * builds and sizes the view, and onBindViewHolder casts the holder and delegates to bindCompact,
 * which casts the element at that position to BannerItem. Every list element must therefore be a
 * BannerItem.
 */
package app.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualalin.cross.models.BannerItem;
import com.qualalin.cross.views.AppItemView;

import java.util.List;

public class CompactBannerAdapter extends RecyclerView.Adapter {

    /**
     * Reads the items field declared below and throws ClassCastException if the element at
     * position is not a BannerItem.
     */
    public void bindCompact(CompactBannerAdapter.CompactViewHolder holder, int position) {
        holder.bindItem((BannerItem) items.get(position));
    }

    private final Context context;
    private final List items;

    public CompactBannerAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public CompactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppItemView appItemView = new AppItemView(context);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // A 1080 px screen gives 810 px per item, while the height wraps the content.
        int itemWidth = (int) (screenWidth * 0.75f);
        RecyclerView.LayoutParams v = new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        appItemView.setLayoutParams(v);
        return new CompactViewHolder(appItemView);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCompact((CompactBannerAdapter.CompactViewHolder) holder, position);
    }

    static class CompactViewHolder extends RecyclerView.ViewHolder {

        private final AppItemView view;

        public CompactViewHolder(View itemView) {
            super(itemView);
            // The cast requires the view passed in to be an AppItemView, which onCreateViewHolder
            // guarantees.
            this.view = (AppItemView) itemView;
        }

        void bindItem(BannerItem bannerItem) {
            view.setItem(bannerItem);
        }
    }
}
