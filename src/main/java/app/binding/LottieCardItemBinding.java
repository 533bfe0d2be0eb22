/*
 * Gives typed access to the lottie_card_item layout: a material card, a Lottie indicator, a
 * thumbnail and custom-font text. It is the same set as the lottie_card binding without the
 * overlay image. inflate builds the tree and hands the root to bind. bind finds each child by ID
 * in order and throws at the first missing one. The root is exposed both through getRoot and as
 * the content field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.qualalin.common.TextViewCustomFont;

import app.res2.IdRes;
import app.res2.LayoutIds;

public final class LottieCardItemBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final MaterialCardView cardView;

    /**
     * Holds the same object as rootView, because bind assigns both from the root it receives.
     */
    @NonNull public final ConstraintLayout content;

    @NonNull public final LottieAnimationView indicatorView;

    @NonNull public final ImageView thumbnailImage;

    @NonNull public final TextViewCustomFont cardText;

    private LottieCardItemBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView cardView,
                                  @NonNull ConstraintLayout content,
                                  @NonNull LottieAnimationView indicatorView,
                                  @NonNull ImageView thumbnailImage,
                                  @NonNull TextViewCustomFont cardText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.content = content;
        this.indicatorView = indicatorView;
        this.thumbnailImage = thumbnailImage;
        this.cardText = cardText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LottieCardItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the returned view is the layout's root, not the parent, and
        // that root is what bind searches. The parent is only consulted for layout params.
        View root = inflater.inflate(LayoutIds.lottie_card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LottieCardItemBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each search. If indicator_view is missing, for instance, the block
        // is left with id equal to indicator_view, and thumbnail_image and card_text are not
        // searched.
        missingId: {
            id = IdRes.card_view;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            // The cast comes right after card_view is found and before the remaining lookups. A
            // root of the wrong type therefore throws ClassCastException before the missing-ID
            // checks for the later children run.
            ConstraintLayout content = (ConstraintLayout) rootView;

            id = IdRes.indicator_view;
            LottieAnimationView indicatorView = ViewBindings.findChildViewById(rootView, id);
            if (indicatorView == null) {
                break missingId;
            }

            id = IdRes.thumbnail_image;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = IdRes.card_text;
            TextViewCustomFont cardText = ViewBindings.findChildViewById(rootView, id);
            if (cardText == null) {
                break missingId;
            }

            // All constructor arguments are non-null at this point, because each lookup above
            // either succeeded or left the block.
            return new LottieCardItemBinding((ConstraintLayout) rootView, cardView, content, indicatorView,
                    thumbnailImage, cardText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
