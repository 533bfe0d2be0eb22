/*
 * Gives typed access to the card_text layout: a material card, a frame, custom-font text, an
 * indicator and a thumbnail. inflate creates the tree and forwards its root to bind. bind resolves
 * the children in a fixed order and throws at the first one missing, naming its resource ID. The
 * root doubles as the content field, so the root and content fields refer to the same view. A
 * binding built by bind keeps these references for its whole life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.qualalin.common.TextViewCustomFont;

import app.res2.IdRes;
import app.res2.LayoutIds;

public final class CardTextBinding implements ViewBinding {
    /**
     * rootView and content end up referring to the same object, since both are set from the view
     * passed to bind.
     */
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final MaterialCardView cardView;

    @NonNull public final FrameLayout contentFrame;

    @NonNull public final TextViewCustomFont contentText;

    @NonNull public final ConstraintLayout content;

    @NonNull public final TextView indicatorView;

    @NonNull public final ImageView thumbnailImage;

    private CardTextBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView cardView,
                            @NonNull FrameLayout contentFrame, @NonNull TextViewCustomFont contentText,
                            @NonNull ConstraintLayout content, @NonNull TextView indicatorView,
                            @NonNull ImageView thumbnailImage) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.contentFrame = contentFrame;
        this.contentText = contentText;
        this.content = content;
        this.indicatorView = indicatorView;
        this.thumbnailImage = thumbnailImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardTextBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching lets the parent's layout params apply, while still returning
        // the layout's own root for bind to search. A caller that passes attachToParent true
        // relies on parent being the container to add to.
        View root = inflater.inflate(LayoutIds.card_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardTextBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its ID in id before searching. Leaving the block with break then
        // reports exactly the first missing child in this order: card_view, content_frame,
        // content_text, indicator_view, thumbnail_image.
        missingId: {
            id = IdRes.card_view;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = IdRes.content_frame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = IdRes.content_text;
            TextViewCustomFont contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            // content is the root itself, not a looked-up child, so it has no null check and can
            // never appear in the missing-ID message. A root of another type fails here with
            // ClassCastException, before indicator_view and thumbnail_image are even searched.
            ConstraintLayout content = (ConstraintLayout) rootView;

            id = IdRes.indicator_view;
            TextView indicatorView = ViewBindings.findChildViewById(rootView, id);
            if (indicatorView == null) {
                break missingId;
            }

            id = IdRes.thumbnail_image;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            return new CardTextBinding((ConstraintLayout) rootView, cardView, contentFrame, contentText,
                    content, indicatorView, thumbnailImage);
        }
        // Reached only by a break, so id is always the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
