/*
 * Gives typed access to the card_frame layout's frame, image, text and card views, so callers do
 * not need to look them up by ID themselves. inflate builds the view tree and passes its root to
 * bind. bind looks up each required child by ID, stops at the first one it cannot find, and throws
 * an exception naming that ID. The root is cast to ConstraintLayout only after all four children
 * have been found. The resulting object holds final references and never changes them afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualalin.common.TextViewCustomFont;

import app.res2.IdRes;
import app.res2.LayoutIds;

public final class CardFrameBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final FrameLayout contentFrame;

    @NonNull public final ImageView contentImage;

    @NonNull public final TextViewCustomFont contentText;

    @NonNull public final CardView imageCard;

    private CardFrameBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout contentFrame,
                             @NonNull ImageView contentImage, @NonNull TextViewCustomFont contentText,
                             @NonNull CardView imageCard) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.contentImage = contentImage;
        this.contentText = contentText;
        this.imageCard = imageCard;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params for the new root. The
        // inflater then returns the layout's own root rather than the parent, which is the view
        // bind expects. Attaching, when requested, is done separately on the next lines.
        View root = inflater.inflate(LayoutIds.card_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardFrameBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before every lookup. When a lookup returns null and the labeled block is
        // left, id still holds the view that was missing. For example, if content_frame is found
        // but content_image is absent, the exception names content_image.
        missingId: {
            id = IdRes.content_frame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = IdRes.content_image;
            ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
            if (contentImage == null) {
                break missingId;
            }

            id = IdRes.content_text;
            TextViewCustomFont contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = IdRes.image_card;
            CardView imageCard = ViewBindings.findChildViewById(rootView, id);
            if (imageCard == null) {
                break missingId;
            }

            // The cast happens only after every lookup has succeeded. A root that is not a
            // ConstraintLayout therefore fails with ClassCastException rather than the missing-ID
            // exception.
            return new CardFrameBinding((ConstraintLayout) rootView, contentFrame, contentImage, contentText,
                    imageCard);
        }
        // getResourceName turns the numeric ID into its package:type/name form, so the message
        // names the view rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
