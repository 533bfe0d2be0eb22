/*
 * Binds the image card layout from LayoutIds.imageCard to typed references for its icon, title,
 * card, subtitle and divider. inflate builds the view and optionally attaches it, then bind checks
 * the five ids in order through nested null checks. Only a full match builds the binding;
 * otherwise the exception names the id of the first view not found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.settings.custom.TextCustomFont;

import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageCardBinding implements ViewBinding {

    private final ConstraintLayout root;
    public final ImageView icon;
    public final TextCustomFont title;
    /**
     * A CardView child, distinct from the ConstraintLayout root.
     */
    public final CardView card;
    public final TextCustomFont subtitle;
    /**
     * Typed as a plain View because only its presence under this id is required.
     */
    public final View divider;

    private ImageCardBinding(ConstraintLayout root, ImageView icon, TextCustomFont title, CardView card, TextCustomFont subtitle, View divider) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.card = card;
        this.subtitle = subtitle;
        this.divider = divider;
    }

    public static ImageCardBinding bind(View view) {
        int id;
        ImageView icon;
        id = ViewIds.icon;
        // A null result skips every later lookup, so at most one missing id is reported per call.
        icon = ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            TextCustomFont title;
            id = ViewIds.title;
            title = ViewBindings.findChildViewById(view, id);
            if (title != null) {
                CardView card;
                id = ViewIds.card;
                card = ViewBindings.findChildViewById(view, id);
                if (card != null) {
                    TextCustomFont subtitle;
                    id = ViewIds.subtitle;
                    subtitle = ViewBindings.findChildViewById(view, id);
                    if (subtitle != null) {
                        View divider;
                        id = ViewIds.divider;
                        divider = ViewBindings.findChildViewById(view, id);
                        if (divider != null) {
                            // The root cast requires a ConstraintLayout; other root types throw
                            // ClassCastException.
                            return new ImageCardBinding((ConstraintLayout) view, icon, title, card, subtitle, divider);
                        }
                    }
                }
            }
        }
        // With subtitle missing, id is ViewIds.subtitle here and the message names that resource.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    public static ImageCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the return value as the inflated root, which is
        // what bind must receive.
        View root = inflater.inflate(LayoutIds.imageCard, parent, false);
        // A null parent with attachToParent true throws in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @java.lang.Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
