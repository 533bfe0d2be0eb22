/*
 * Feeds a horizontal RecyclerView with wallpaper categories. The constructor filters and sorts the
 * given categories once into a list the adapter owns, and adds an "image" entry if none is left.
 * Each bound row forwards its click to the listener set through setListener. CategoryViewHolder
 * draws the thumbnail, the name and a bordered background, and CategoryComparator orders
 * categories by getCount ascending, with nulls first.
 */
package wallpaper.ui.adapter;

import app.settings.launcherprefs.AttrRes;
import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.StringRes;
import app.settings.launcherprefs.ViewIds;
import app.wallpaper3.WallpaperCategory;

import com.qualalin.settings.custom.GradientBorderDrawable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Built once in the constructor and never replaced, so getItemCount and both bind methods
     * always work on the same filtered, sorted list.
     */
    private final ArrayList items;
    /**
     * Stays null until setListener is called; onCategoryClick drops clicks while it is null.
     */
    private CategoryAdapter.CategoryListener listener;

    /**
     * A null categories list yields a single row, the synthesized "image" entry. The context is
     * used only to look up that entry's display name.
     */
    public CategoryAdapter(ArrayList categories, Context context) {
        super();
        List list;
        if (categories != null) {
            ArrayList arrayList = new ArrayList();
            Iterator it = categories.iterator();
            while (it.hasNext()) {
                WallpaperCategory wallpaperCategory = (WallpaperCategory) it.next();
                // Drops categories that have no wallpapers, except "image", which is kept even
                // when empty. Example: nature (3 items), city (0) and image (0) leave nature and
                // image.
                if (wallpaperCategory.getWallpaperItems().isEmpty() && !"image".equals(wallpaperCategory.getCategory())) {
                    continue;
                }
                arrayList.add(wallpaperCategory);
            }
            list = new ArrayList(arrayList);
            // Sorts a fresh list, so the caller's list keeps its order.
            list.sort(new CategoryComparator());
            if (list == null) {
                list = Collections.emptyList();
            }
        } else {
            list = Collections.emptyList();
        }

        items = new ArrayList();
        items.addAll(list);
        // Looks for an "image" category that survived filtering; if one exists, it keeps its
        // sorted position and is not moved to the front.
        boolean hasCategoryImage = false;
        Iterator it2 = items.iterator();
        while (it2.hasNext()) {
            if ("image".equals(((WallpaperCategory) it2.next()).getCategory())) {
                hasCategoryImage = true;
                break;
            }
        }
        // Always offer the "image" entry first
        if (!hasCategoryImage) {
            String name = context.getString(StringRes.imageCategoryName);
            // The synthesized entry has a null wallpaper list and goes in at index 0, ahead of
            // every sorted category.
            items.add(0, new WallpaperCategory((List) null, "image", name, 0, null, 0L, 0, 121, null));
        }
    }

    /**
     * Reads the listener at click time, so a listener set after a row was bound still receives
     * that row's clicks.
     */
    private final void onCategoryClick(WallpaperCategory item, View v) {
        CategoryAdapter.CategoryListener categoryListener = listener;
        if (categoryListener != null) {
            categoryListener.onCategorySelected(item);
        }
    }

    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        Object item = items.get(position);
        final WallpaperCategory wallpaperCategory = (WallpaperCategory) item;
        holder.bind(wallpaperCategory);

        // A new click listener is set on every bind, so a recycled row reports the category it now
        // shows rather than an earlier one.
        holder.itemView.setOnClickListener(v -> onCategoryClick(wallpaperCategory, v));
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.categoryItem, parent, false);
        return new CategoryViewHolder(view);
    }

    public final void setListener(CategoryAdapter.CategoryListener categoryListener) {
        listener = categoryListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The adapter uses the raw RecyclerView.Adapter type, so RecyclerView calls this base-type
     * override. It casts to CategoryViewHolder, which onCreateViewHolder always returns, and
     * delegates to the typed overload.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((CategoryViewHolder) holder, position);
    }

    public interface CategoryListener {
        void onCategorySelected(WallpaperCategory category);
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;

        /**
         * Finds the name and icon views once per inflated row, so bind does not search the layout
         * again.
         */
        public CategoryViewHolder(View viewCategory) {
            super(viewCategory);
            View findViewById = viewCategory.findViewById(ViewIds.categoryName);
            title = (TextView) findViewById;
            View findViewById2 = viewCategory.findViewById(ViewIds.categoryIcon);
            icon = (ImageView) findViewById2;
        }

        public final void bind(WallpaperCategory item) {
            icon.setImageBitmap(item.getThumbnail());
            title.setText(item.getName());
            // A new GradientBorderDrawable is built on every bind, with its color resolved from
            // the row's context.
            icon.setBackground(new GradientBorderDrawable(
                    itemView.getContext(),
                    100.0f, 1.0f,
                    androidx.core.content.ContextCompat.getColor(itemView.getContext(), AttrRes.iconBorderColor)
            ));
        }
    }

    public static final class CategoryComparator implements Comparator {
        @Override
        public final int compare(Object a, Object b) {
            // Nulls sort first, the rest by natural order
            Comparable first = (Comparable) ((WallpaperCategory) a).getCount();
            Comparable second = (Comparable) ((WallpaperCategory) b).getCount();
            if (first == second) {
                return 0;
            }
            if (first == null) {
                return -1;
            }
            if (second == null) {
                return 1;
            }
            return first.compareTo(second);
        }
    }
}
