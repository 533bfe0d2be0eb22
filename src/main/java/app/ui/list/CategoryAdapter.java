/*
 * Shows a list of ItemBanner categories in a RecyclerView, with one ItemInfoBinding row per
 * category. RecyclerView creates rows in onCreateViewHolder and binds them through
 * onBindViewHolder and bindCategory to CategoryViewHolder.bindBanner. bindBanner loads the image
 * with a placeholder chosen by type, paints an optional gradient, fills both texts and routes
 * clicks to the onClickItem callback.
 */
package app.ui.list;

import app.res2.DrawableRes;

import app.icon.ThemeUtilsKt;

import app.binding.ItemInfoBinding;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.qualalin.themes.view.ItemBanner;

import org.jetbrains.annotations.NotNull;

import com.bumptech.glide.request.BaseRequestOptions;

import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

import java.util.Collection;
import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter {

    @NonNull
    private final List<ItemBanner> categories;

    @NotNull
    private final Function1 onClickItem;

    /**
     * Keeps the caller's list by reference, so the count and bound items follow later edits to
     * that list. RecyclerView sees those edits only after a notify call.
     */
    public CategoryAdapter(@NonNull List<ItemBanner> categories, @NotNull Function1<ItemBanner, kotlin.Unit> onClickItem) {
        this.categories = categories;
        this.onClickItem = onClickItem;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemInfoBinding binding = ItemInfoBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new CategoryViewHolder(binding);
    }

    public void bindCategory(@NonNull CategoryAdapter.CategoryViewHolder holder, int position) {
        holder.bindBanner(categories.get(position));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder creates only CategoryViewHolder.
        bindCategory((CategoryViewHolder) holder, i);
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final ItemInfoBinding binding;

        public CategoryViewHolder(@NonNull ItemInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private static final void onBannerClick(CategoryAdapter adapter, ItemBanner category, View v) {
            adapter.onClickItem.invoke(category);
        }

        public final void bindBanner(final ItemBanner category) {
            RequestBuilder<Drawable> requestBuilder =
                    Glide.with(binding.leftIcon).load(category.getImage());

            // withCrossFade returns the base options type, so each branch casts back to
            // RequestBuilder to reach into(). Every branch loads the same image; types 0, 1 and 2
            // get their own placeholder, and any other value, such as 5, gets DEFAULT_IMAGE.
            BaseRequestOptions request = ThemeUtilsKt.withCrossFade(requestBuilder);

            switch (category.getType()) {
                case 0:
                    ((RequestBuilder) request.placeholder(DrawableRes.TYPE_0_IMAGE)).into(binding.leftIcon);
                    break;

                case 1:
                    ((RequestBuilder) request.placeholder(DrawableRes.TYPE_1_IMAGE)).into(binding.leftIcon);
                    break;

                case 2:
                    ((RequestBuilder) request.placeholder(DrawableRes.TYPE_2_IMAGE)).into(binding.leftIcon);
                    break;

                default:
                    ((RequestBuilder) request.placeholder(DrawableRes.DEFAULT_IMAGE)).into(binding.leftIcon);
                    break;
            }

            Collection bg = category.getBg();
            // A null or empty list leaves the container background as it was. Only the first and
            // last entries count: with three colours the middle one is dropped, and a single entry
            // gives both ends the same colour, a solid fill. Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            if (bg != null && !bg.isEmpty()) {

                int[] colors = new int[]{
                        Color.parseColor((String) CollectionsKt.first(category.getBg())),
                        Color.parseColor((String) CollectionsKt.last(category.getBg()))
                };

                GradientDrawable gd =
                        new GradientDrawable(
                                GradientDrawable.Orientation.TOP_BOTTOM,
                                colors
                        );

                gd.setGradientCenter(0f, 0f);

                binding.infoContainer.setBackground(gd);
            }

            binding.secondaryText.setText(category.getDes());
            binding.primaryText.setText(category.getTitle());

            // Set on each bind so the lambda captures the category now shown, replacing the
            // listener from an earlier bind of this recycled holder.
            binding.getRoot().setOnClickListener(v -> onBannerClick(CategoryAdapter.this, category, v));
        }
    }
}
