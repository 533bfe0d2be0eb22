/*
 * Builds the favorites list. onCreateViewHolder picks either a fixed, centered text header or a
 * photo card by view type. Both holders size themselves once at construction from the screen
 * width, the favorites margin, the item offset and a height ratio. The card holder loads the
 * favorite's photo with Glide, rounded to the same corner radius its outline clips to. A tap on
 * the card opens the photo details screen with the photo's id, uri and trash flag.
 */
package app.albums;

import app.bindings.CardBinding;

import app.view.ViewExtensionsKt;

import app.res.ColorRes;
import app.res.DimensionRes;
import app.res.StringRes;
import app.res.StyleRes;

import gallery.viewmodel.GalleryItem;

import transform.CenterCropTransform;
import transform.TransformationHelper;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qualalin.common.TextViewCustomFont;
import com.qualalin.photos.details.PhotoDetailsActivity;

public final class FavoritesAdapter extends BaseListAdapter {

    public static final class TextHeaderHolder extends BaseListAdapter.BaseViewHolder {
        public TextHeaderHolder(TextViewCustomFont textView) {
            super(textView);
            Resources resources = ViewExtensionsKt.getViewHolderContext(this).getResources();
            int i = resources.getDisplayMetrics().widthPixels;
            int dimensionPixelSize = resources.getDimensionPixelSize(DimensionRes.favoritesHorizontalMargin);
            int dimensionPixelSize2 = resources.getDimensionPixelSize(DimensionRes.favoritesItemOffset);
            // On tablets f divides the screen width by itself and is therefore 1; on phones it is
            // 1.2. It scales the box height.
            float f = ViewExtensionsKt.isTablet(ViewExtensionsKt.getViewHolderContext(this)) ? (float) i / resources.getDisplayMetrics().widthPixels : 1.2f;
            boolean z = resources.getBoolean(StyleRes.favoritesHeaderWrapContent);
            // Usable width is the screen minus a margin on each side plus an item offset on each
            // side. For a 1080 px screen, 48 px margins and 8 px offsets: 1080 - 96 + 16 = 1000.
            int i2 = (i - (dimensionPixelSize * 2)) + (dimensionPixelSize2 * 2);
            // -2 is RecyclerView.LayoutParams.WRAP_CONTENT. It stays the height when the resource
            // flag asks for a wrapping header.
            int interactiveTop = -2;
            if (z) {
                int dimensionPixelSize3 = resources.getDimensionPixelSize(DimensionRes.favoritesHeaderTopPadding);
                textView.setPadding(textView.getPaddingLeft(), dimensionPixelSize3, textView.getPaddingRight(), textView.getPaddingBottom());
            } else {
                textView.setPadding(textView.getPaddingLeft(), 0, textView.getPaddingRight(), textView.getPaddingBottom());
                // Fixed height is the usable width, halved on tablets, then scaled by f, with
                // integer division before the scaling. From 1000 px this gives 1200 px on a phone
                // and 500 px on a tablet; top padding is cleared in this branch.
                interactiveTop = (int) ((i2 / (ViewExtensionsKt.isTablet(ViewExtensionsKt.getViewHolderContext(this)) ? 2 : 1)) * f);
            }
            textView.setLayoutParams(new RecyclerView.LayoutParams(i2, interactiveTop));
            // 17 is Gravity.CENTER, and unit 0 in setTextSize is pixels, matching the pixel size
            // read from resources.
            textView.setGravity(17);
            textView.setFont(2);
            textView.setTextSize(0, resources.getDimensionPixelSize(DimensionRes.favoritesHeaderTextSize));
            textView.setTextColor(ViewExtensionsKt.getViewHolderContext(this).getColor(ColorRes.favoritesHeaderText));
            textView.setText(StringRes.favoritesHeader);
        }

        /**
         * Empty because the header's text and style are set in the constructor and do not depend
         * on the item.
         */
        @Override
        public void bind(GalleryItem item) {
        }
    }

    public static final class PhotoCardHolder extends BaseListAdapter.BaseViewHolder {
        private final CardBinding binding;
        /**
         * Corner radius in pixels, used by both the clipping outline and the Glide rounding
         * transform.
         */
        private final int cornerRadius;

        public PhotoCardHolder(CardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.cornerRadius = ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimensionRes.favoritesCornerRadius);
            Resources resources = ViewExtensionsKt.getViewHolderContext(this).getResources();
            int i = resources.getDisplayMetrics().widthPixels;
            int dimensionPixelSize = resources.getDimensionPixelSize(DimensionRes.favoritesHorizontalMargin);
            int dimensionPixelSize2 = resources.getDimensionPixelSize(DimensionRes.favoritesItemOffset);
            float f = ViewExtensionsKt.isTablet(ViewExtensionsKt.getViewHolderContext(this)) ? (float) i / resources.getDisplayMetrics().widthPixels : 1.2f;
            // Same usable width as the header, halved on tablets; the height is that width times
            // f. From 1000 px this gives a 1000 x 1200 card on a phone and 500 x 500 on a tablet.
            int i2 = ((i - (dimensionPixelSize * 2)) + (dimensionPixelSize2 * 2)) / (!ViewExtensionsKt.isTablet(ViewExtensionsKt.getViewHolderContext(this)) ? 1 : 2);
            binding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(i2, (int) (i2 * f)));
            binding.image.setClipToOutline(true);
            final int dimensionPixelSize3 = ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimensionRes.favoritesElevation);
            // The outline is a rounded rectangle over the view's current size, and clipToOutline
            // makes the image follow it. Elevation is applied each time the outline is requested.
            binding.image.setOutlineProvider(new ViewOutlineProvider() {
                @Override // android.view.ViewOutlineProvider
                public void getOutline(View view, Outline outline) {
                    view.setElevation(dimensionPixelSize3);
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                }
            });
        }

        /**
         * Casts the item to Favorite without a check, so it must only be reached for favorites;
         * bind installs the listener only after that check. The details screen is told the photo
         * is a favorite, with the with-cache extra set to true.
         */
        private static void openDetails(PhotoCardHolder photoCardHolder, GalleryItem galleryItem, View view) {
            Context viewHolderContext = ViewExtensionsKt.getViewHolderContext(photoCardHolder);
            Intent intent = new Intent(ViewExtensionsKt.getViewHolderContext(photoCardHolder), PhotoDetailsActivity.class);
            GalleryItem.Favorite favorite = (GalleryItem.Favorite) galleryItem;
            intent.putExtra("extra_id", favorite.getPhoto().getId());
            intent.putExtra("extra_uri", favorite.getPhoto().getUri());
            intent.putExtra("extra_is_trash", favorite.getPhoto().isTrash());
            intent.putExtra("extra_is_favorite", true);
            intent.putExtra("extra_with_cache", true);
            viewHolderContext.startActivity(intent);
        }

        @Override
        public void bind(final GalleryItem item) {
            if (item instanceof GalleryItem.Favorite) {
                // The transforms apply in the listed order: center crop first, then the helper
                // built from the same corner radius as the outline.
                Glide.with(this.binding.getRoot().getContext()).load(((GalleryItem.Favorite) item).getPhoto().getUri()).transform(new CenterCropTransform(), new TransformationHelper(this.cornerRadius)).into(this.binding.image);
                PhotoCardHolder holder = this;
                // The listener is replaced on every bind, so a recycled holder opens the item it
                // now shows. Items that are not favorites change nothing.
                this.binding.image.setOnClickListener(view -> openDetails(holder, item, view));
            }
        }
    }

    /**
     * Only the header's view type gets a header holder; every other type, unknown ones included,
     * gets a photo card.
     */
    @Override
    public BaseListAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == GalleryItem.TextHeader.HEADER.getViewType() ? new TextHeaderHolder(new TextViewCustomFont(parent.getContext())) : new PhotoCardHolder(CardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }
}
