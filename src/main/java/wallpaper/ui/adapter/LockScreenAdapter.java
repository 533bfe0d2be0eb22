/*
 * Shows two wallpaper previews per LockScreenItem, one for the home screen and one for the lock
 * screen. setItems swaps in a new list and rebinds every row. onBindViewHolder loads both images
 * with Glide at a size taken from the screen width. A tap on either preview hands the row's lock
 * id to the matching callback given to the constructor.
 */
package wallpaper.ui.adapter;

import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.qualalin.common.wallpaper.model.LockScreenItem;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class LockScreenAdapter extends RecyclerView.Adapter {
    /**
     * Starts as an empty immutable list and is only ever replaced whole, through setItems.
     */
    private List items;
    private final Function1 homeListener;
    private final Function1 lockListener;

    public LockScreenAdapter(Function1 onUpdateHome, Function1 onUpdateLock) {
        super();
        homeListener = onUpdateHome;
        lockListener = onUpdateLock;
        items = Collections.emptyList();
    }

    /**
     * Returns null instead of throwing when the position is outside the list, negative positions
     * included.
     */
    public final LockScreenItem getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return (LockScreenItem) items.get(position);
        }
        return null;
    }

    public final void setItems(List items) {
        this.items = items;
        // Reports a full data change, so every visible row is bound again from the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LockScreenViewHolder) {
            // The home preview shows the item's getWallpaperHome and the lock preview its
            // getPathWallpaperNormal.
            LockScreenItem lockScreenItem = (LockScreenItem) items.get(position);
            int screenWidth = holder.itemView.getContext().getResources().getDisplayMetrics().widthPixels;
            // Each preview is sized to 30% of the screen width and twice that tall; on a 1080 px
            // wide screen, Glide decodes each image at 324 × 648. Because skipMemoryCache is set,
            // each bind skips Glide's in-memory cache.
            float width = (float) 0.3 * screenWidth;
            ((RequestBuilder) Glide.with(holder.itemView.getContext())
                    .load(lockScreenItem.getWallpaperHome())
                    .apply(new com.bumptech.glide.request.RequestOptions().override((int) width, (int) (2.0F * width))).skipMemoryCache(true)).into(((LockScreenViewHolder) holder).getHomeButton());
            ((RequestBuilder) Glide.with(holder.itemView.getContext())
                    .load(lockScreenItem.getPathWallpaperNormal())
                    .apply(new com.bumptech.glide.request.RequestOptions().override((int) width, (int) (2.0F * width))).skipMemoryCache(true)).into(((LockScreenViewHolder) holder).getLockButton());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.lockScreenItem, parent, false);
        return new LockScreenViewHolder(view);
    }

    private final class LockScreenViewHolder extends RecyclerView.ViewHolder {
        private final ImageView lockButton;
        private final ImageView homeButton;

        public LockScreenViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(ViewIds.lockPreview);
            lockButton = (ImageView) findViewById;
            View findViewById2 = view.findViewById(ViewIds.homePreview);
            homeButton = (ImageView) findViewById2;
            final LockScreenViewHolder lockScreenViewHolder = this;
            // Click listeners are attached once per holder. They find the item at click time
            // through getAbsoluteAdapterPosition, so a recycled holder reports the row it
            // currently shows.
            homeButton.setOnClickListener(v -> onHomeClick(lockScreenViewHolder, v));
            lockButton.setOnClickListener(v -> onLockClick(lockScreenViewHolder, v));
        }

        public final ImageView getHomeButton() {
            return homeButton;
        }

        public final ImageView getLockButton() {
            return lockButton;
        }

        private void onHomeClick(LockScreenViewHolder holder, View v) {
            // Both previews pass the same lock id; they differ only in which constructor callback
            // receives it.
            homeListener.invoke(((LockScreenItem) items.get(holder.getAbsoluteAdapterPosition())).getLockId());
        }

        private void onLockClick(LockScreenViewHolder holder, View v) {
            lockListener.invoke(((LockScreenItem) items.get(holder.getAbsoluteAdapterPosition())).getLockId());
        }
    }
}
