/*
 * Feeds a RecyclerView with banner cards: each holder wraps a new BannerItemView sized to 80% of
 * the screen width, and binding hands the list element at that position to the view.
 * onBindViewHolder casts the holder and routes through bindBanner, which casts the element to
 * BannerItem, so the list must hold only BannerItem objects.
 */
package app.banner;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualalin.cross.models.BannerItem;
import com.qualalin.cross.views.BannerItemView;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Kept by reference, not copied; it may be null, which getItemCount reports as an empty list,
     * so RecyclerView requests no binds.
     */
    private final List items;

    public BannerAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BannerItemView bannerItemView = new BannerItemView(context);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // For example a 1080 px wide screen gives 864 px per item; the int cast drops any
        // fraction.
        int itemWidth = (int) (screenWidth * 0.8f);
        RecyclerView.LayoutParams v = new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerItemView.setLayoutParams(v);
        return new BannerViewHolder(bannerItemView);
    }

    public void bindBanner(BannerAdapter.BannerViewHolder holder, int position) {
        holder.bindItem((BannerItem) items.get(position));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBanner((BannerAdapter.BannerViewHolder) holder, position);
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {

        private final BannerItemView banner;

        public BannerViewHolder(BannerItemView itemView) {
            super(itemView);
            this.banner = itemView;
        }

        public void bindItem(BannerItem item) {
            banner.setItem(item);
        }
    }
}
