package wallpaper.ui.adapter;

import app.core.AdManager;
import app.core.RemoteConfig;
import app.settings.launcherprefs.AdPlacements;
import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;
import app.wallpaper3.WallpaperCategory;

import banner.BannerConfig;
import banner.BannerSize;

import policy.AdPolicy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Row layout: 0 is the category row. With ads shown, 2 is the native ad and the rest are groups.
 * Four groups with ads give 0 row, 1 group 0, 2 ad, 3–5 groups 1–3, six rows in all.
 */
public class HomeAdapter extends RecyclerView.Adapter {

    private final ArrayList items;
    private final ArrayList categories;
    private final AppEntry callbacks;
    private RecyclerView recyclerView;

    /**
     * Fixed at construction. Later changes to the ad-free state or the remote flag do not move
     * rows in this instance.
     */
    private final boolean nativeHidden = AdPolicy.INSTANCE.isDisabled() || !RemoteConfig.getInstance().getBoolean("show_native_wallpaper_list");
    private final Fragment fragment;
    private boolean showCategories = true;

    public HomeAdapter(@NonNull ArrayList items, @NonNull ArrayList categories, AppEntry callbacks, Fragment fragment) {
        this.items = items;
        this.categories = categories;
        this.callbacks = callbacks;
        this.fragment = fragment;
    }

    /** Tạo ViewHolder cho category, group hoặc native ad */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new CategoryRowViewHolder(inflater.inflate(LayoutIds.categoryRow, parent, false));
        }
        if (viewType == 2) {
            return new WallpaperListViewHolder(inflater.inflate(LayoutIds.nativeAdItem, parent, false));
        }
        return new GroupViewHolder(inflater.inflate(LayoutIds.wallpaperGroup, parent, false));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so a category tap can scroll this list. Until the adapter is attached it stays
        // null, and the scroll is skipped.
        this.recyclerView = recyclerView;
    }


    /** Gán dữ liệu cho từng ViewHolder tương ứng */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupViewHolder) {
            int groupIndex;
            // Maps a row back to a group. One row precedes group 0, and with ads shown the ad at 2
            // also precedes every later group, so position 3 gives group 1.
            if (position > 2 && !nativeHidden) {

                groupIndex = position - 2;
            } else {
                groupIndex = position - 1;
            }

            // some times groupIndex will be out of bounds,, so check it
            if (groupIndex >= 0 && groupIndex < items.size()) {
                WallpaperCategory group = (WallpaperCategory) items.get(groupIndex);
                ((GroupViewHolder) holder).bind(group);

            }

        }
        else if (holder instanceof CategoryRowViewHolder) {
            ((CategoryRowViewHolder) holder).bind();
        } else if (holder instanceof WallpaperListViewHolder) {
            ((WallpaperListViewHolder) holder).bind();
        }
    }

    @Override
    public long getItemId(int position) {
        if (nativeHidden) {
            return ((WallpaperCategory) items.get(position)).getTimestamp();
        } else {
            if (position == 0) return -1L;
            return ((WallpaperCategory) items.get(position - 1)).getTimestamp();
        }
    }

    /** Tổng số item cần hiển thị */
    @Override
    public int getItemCount() {
        // Nếu không hiển thị quảng cáo hoặc items rỗng thì chỉ hiển thị 1 ô hàng category
        if (nativeHidden || items.isEmpty()) return items.size() + 1;

        // Nếu có quảng cáo thì cộng thêm 2 (1 category + 1 quảng cáo)
        return items.size() + 2;
    }

    /** Trả về loại view dựa theo vị trí */
    @Override
    public int getItemViewType(int position) {
        // Nếu hiển thị quảng cáo và đang ở vị trí số 2
        if (position == 2 && !nativeHidden) {
            // Reached only when at least one group exists, since an empty list yields the category
            // row alone. One group with ads gives three rows, so the ad follows the only group.
            return 2; // ViewType 2: quảng cáo native


        }
        else if (position == 0) return 0; // ViewType 0: hàng category


        // Các vị trí còn lại hiển thị wallpaper group
        return 1;
    }

    /** ViewHolder hiển thị hàng category */
    private class CategoryRowViewHolder extends RecyclerView.ViewHolder {
        RecyclerView categoryList;

        public CategoryRowViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryList = itemView.findViewById(ViewIds.categoryList);
        }

        public void bind() {
            // Gán adapter cho RecyclerView hiển thị các loại category
            CategoryAdapter adapter = new CategoryAdapter(categories, itemView.getContext());
            adapter.setListener(categoryListener);

            if (showCategories && adapter.getItemCount() > 1) {
                showCategories = false;

            }

            // Cài đặt LayoutManager và Adapter
            categoryList.setLayoutManager(new LinearLayoutManager(categoryList.getContext(),
                    RecyclerView.HORIZONTAL, false));

            categoryList.setAdapter(adapter);
        }
    }

    /** ViewHolder hiển thị quảng cáo native trong danh sách wallpaper */
    private class WallpaperListViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout container;

        public WallpaperListViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(ViewIds.adContainer);
            // The tag is set once when the holder is created, not on each bind.
            container.setTag("wallpaper_list");
        }

        /**
         * The same fragment serves as host and lifecycle owner. The MEDIUM banner under the
         * wallpaperListNative label is requested again on every bind.
         */
        public void bind() {
            // Hiển thị quảng cáo trong vị trí dành riêng cho wallpaper list
            AdManager.getInstance()
                    .getNativeAds()
                    .showWithLifecycle(
                            fragment,
                            fragment,
                            container,
                            new BannerConfig.BannerConfigBuilder()
                                    .withLabel(AdPlacements.wallpaperListNative)
                                    .withSize(BannerSize.MEDIUM)
                                    .build()

                    );
            // Cấu hình quảng cáo: dán nhãn vị trí, kích thước
        }
    }

    /** ViewHolder hiển thị một group wallpaper */
    private class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        View headerView;
        RecyclerView itemList;
        /**
         * Category key of the group last bound to this holder. bind compares against it to skip
         * work.
         */
        String lastCategory = "";

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(ViewIds.groupTitle);
            headerView = itemView.findViewById(ViewIds.groupMore);
            itemList = itemView.findViewById(ViewIds.groupWallpapers);
            itemList.setLayoutManager(new LinearLayoutManager(
                    itemView.getContext(), RecyclerView.HORIZONTAL, false
            ));
        }

        /**
         * Binding a holder again to a group with the same category key keeps its old title,
         * listeners and inner adapter. Changes to that group's wallpaper list are then not shown
         * by this holder.
         */
        public void bind(WallpaperCategory group) {
            // Kiểm tra nếu nhóm đã được bind rồi thì bỏ qua
            if (Objects.equals(lastCategory, group.getCategory())) return;
            lastCategory = group.getCategory();

            title.setText(group.getName());

            // The header and the whole row both open the group's category.
            headerView.setOnClickListener(v -> onMoreClick(group, v));
            itemView.setOnClickListener(v -> onItemClick(group, v));

            // Each bind that gets past the check gives the inner list a fresh adapter over the
            // group's wallpapers.
            NativeAdLoader adapter = new NativeAdLoader(
                    callbacks,
                    group.getWallpaperItems()
            );

            // Gán adapter vào RecyclerView
            itemList.setAdapter(adapter);
        }


        private void onItemClick(WallpaperCategory group, View v) {
            callbacks.openCategory(group.getCategory());
        }

        private void onMoreClick(WallpaperCategory group, View v) {
            callbacks.openCategory(group.getCategory());
        }
    }

    /**
     * "image", "emoji" and "colors" go to their own callbacks. Any other category scrolls this
     * list to its group.
     */
    private final CategoryAdapter.CategoryListener categoryListener = new CategoryAdapter.CategoryListener() {
        @Override
        public void onCategorySelected(WallpaperCategory item) {
            // With no callbacks, every selection is ignored, scrolling included.
            if (callbacks == null) return;
            if (item.getCategory().equals("image")) {
                // Gọi callback xử lý khi người dùng chọn ảnh từ thư viện
                callbacks.onPhotoClicked();
            } else if (item.getCategory().equals("emoji")) {
                // Gọi callback xử lý khi người dùng chọn emoji
                callbacks.onEmojiClicked();
            } else if (item.getCategory().equals("colors")) {
                // Gọi callback xử lý khi người dùng chọn màu nền
                callbacks.onColorsClicked();
            } else {
                // get index of item in list
                int index = items.indexOf(item);

                // indexOf matches by equals. A category not found among the groups gives -1, and
                // nothing happens.
                if (index < 0 || index >= items.size()) return;
                if (recyclerView != null) {
                    // Converts a group index to a row: plus 1, or plus 2 when ads are shown and
                    // the index is at least 1. Index 4 gives row 6 with ads and row 5 without,
                    // matching the bind mapping.
                    recyclerView.smoothScrollToPosition(index + (!nativeHidden && index >= 1 ? 2 : 1));
                }
            }
        }
    };
}
