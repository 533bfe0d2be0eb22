/*
 * Binds a card layout whose root is a CardView to typed references for its eight required
 * children. inflate builds the view tree from LayoutIds.cardLayout, optionally adds it to a
 * parent, and passes it to bind. bind looks up each child by id in a fixed order and builds the
 * binding only when every lookup succeeds. The local id always holds the id of the last lookup
 * tried, so a failure ends the chain and the thrown message names the first child that was not
 * found.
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

public final class CardLayoutBinding implements ViewBinding {

    /**
     * The root view passed to bind, cast to CardView. It is exposed through getRoot rather than as
     * a public field.
     */
    private final CardView root;
    public final ConstraintLayout container;
    public final ImageView icon;
    public final TextCustomFont title;
    /**
     * A CardView separate from the root, found by ViewIds.card among the root's descendants.
     */
    public final CardView card;
    /**
     * Found with ViewIds.innerLayout, not with an id matching the field name.
     */
    public final ConstraintLayout layout;
    public final TextCustomFont subtitle;
    public final ImageView image;
    public final TextCustomFont caption;

    private CardLayoutBinding(CardView root, ConstraintLayout container, ImageView icon, TextCustomFont title, CardView card, ConstraintLayout layout, TextCustomFont subtitle, ImageView image, TextCustomFont caption) {
        this.root = root;
        this.container = container;
        this.icon = icon;
        this.title = title;
        this.card = card;
        this.layout = layout;
        this.subtitle = subtitle;
        this.image = image;
        this.caption = caption;
    }

    /**
     * view must be a CardView. Any other type makes the final cast throw ClassCastException, even
     * after every child has been found.
     */
    public static CardLayoutBinding bind(View view) {
        int id;
        ConstraintLayout container;
        id = ViewIds.container;
        // findChildViewById returns null when no view under the root carries the id. That sends
        // control to the error path with id still set to this lookup.
        container = ViewBindings.findChildViewById(view, id);
        if (container != null) {
            ImageView icon;
            id = ViewIds.icon;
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
                        ConstraintLayout layout;
                        id = ViewIds.innerLayout;
                        layout = ViewBindings.findChildViewById(view, id);
                        if (layout != null) {
                            TextCustomFont subtitle;
                            id = ViewIds.subtitle;
                            subtitle = ViewBindings.findChildViewById(view, id);
                            if (subtitle != null) {
                                ImageView image;
                                id = ViewIds.image;
                                image = ViewBindings.findChildViewById(view, id);
                                if (image != null) {
                                    TextCustomFont caption;
                                    id = ViewIds.caption;
                                    caption = ViewBindings.findChildViewById(view, id);
                                    if (caption != null) {
                                        // Reached only when all eight lookups returned non-null,
                                        // so no field of the binding is ever null.
                                        return new CardLayoutBinding((CardView) view, container, icon, title, card, layout, subtitle, image, caption);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if icon is absent, id still equals ViewIds.icon here, so the message names
        // the icon resource.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    public static CardLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing a real parent with attachToRoot false lets the inflater use the parent's layout
        // params. It still returns the inflated root rather than the parent.
        View root = inflater.inflate(LayoutIds.cardLayout, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView. If a child is missing, the exception is thrown
        // with root already attached to parent.
        return bind(root);
    }

    @java.lang.Override
    public CardView getRoot() {
        return root;
    }
}
