/*
 * Gives typed access to the lottie_card layout: a material card, a Lottie animation indicator, an
 * overlay image, a thumbnail and custom-font text. inflate creates the tree and forwards the root
 * to bind. bind resolves each child by ID in a fixed order and throws at the first missing one.
 * The root is also stored as content, so two of the fields refer to one view.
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

public final class LottieCardBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final MaterialCardView cardView;

    @NonNull public final ConstraintLayout content;

    /**
     * Typed as LottieAnimationView. A view under indicator_view of any other class would fail with
     * ClassCastException when assigned in bind, rather than being reported as missing.
     */
    @NonNull public final LottieAnimationView indicatorView;

    @NonNull public final ImageView overlayImage;

    @NonNull public final ImageView thumbnailImage;

    @NonNull public final TextViewCustomFont cardText;

    private LottieCardBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView cardView,
                              @NonNull ConstraintLayout content, @NonNull LottieAnimationView indicatorView,
                              @NonNull ImageView overlayImage, @NonNull ImageView thumbnailImage,
                              @NonNull TextViewCustomFont cardText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.content = content;
        this.indicatorView = indicatorView;
        this.overlayImage = overlayImage;
        this.thumbnailImage = thumbnailImage;
        this.cardText = cardText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LottieCardBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the layout's root, which bind needs. The parent still
        // supplies layout params, and attaching is done explicitly when requested.
        View root = inflater.inflate(LayoutIds.lottie_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LottieCardBinding bind(@NonNull View rootView) {
        int id;
        // id names the lookup in progress. The search order is card_view, indicator_view,
        // overlay_image, thumbnail_image, card_text, and the first null stops the search with id
        // pointing at it.
        missingId: {
            id = IdRes.card_view;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            // content is simply the root cast to ConstraintLayout, so it is never looked up or
            // null-checked. A non-ConstraintLayout root fails here, after card_view but before the
            // remaining children are searched.
            ConstraintLayout content = (ConstraintLayout) rootView;

            id = IdRes.indicator_view;
            LottieAnimationView indicatorView = ViewBindings.findChildViewById(rootView, id);
            if (indicatorView == null) {
                break missingId;
            }

            id = IdRes.overlay_image;
            ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
            if (overlayImage == null) {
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

            return new LottieCardBinding((ConstraintLayout) rootView, cardView, content, indicatorView,
                    overlayImage, thumbnailImage, cardText);
        }
        // The resource name comes from the root's Resources, so the ID must belong to the
        // resources the root was built with.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
