/*
 * Wraps a ConstraintLayout root together with its CardView and ImageView children. inflate builds
 * the view tree and passes it to bind, which looks up both children by id and builds the binding,
 * or throws a NullPointerException naming the first id not found.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardImageBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final CardView card;

    public final ImageView image;

    private CardImageBinding(ConstraintLayout root, CardView card, ImageView image) {
        this.root = root;
        this.card = card;
        this.image = image;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static CardImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false and then calling addView puts attachment under the
        // caller's flag alone; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(2131624218, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardImageBinding bind(View rootView) {
        // Each lookup stores its id first, so a missing view can be named in the exception.
        int id;
        missingId: {
            id = 2131427694;
            CardView card = (CardView) ViewBindings.findChildViewById(rootView, 2131427694);
            if (card == null) {
                break missingId;
            }

            id = 2131428270;
            // image is searched only after card is found. If card is missing, the exception names
            // card's id and image is never looked up.
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, 2131428270);
            if (image == null) {
                break missingId;
            }

            return new CardImageBinding((ConstraintLayout) rootView, card, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
