/*
 * Binds the eight child views of the constraint_item layout to typed fields, so callers can reach
 * them without repeated lookups. inflate builds the view tree from the layout resource and hands
 * its root to bind. bind resolves each child by id and stops at the first one it cannot find. The
 * root ConstraintLayout is kept private and exposed through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.IdRes;
import app.res2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintItemBinding implements ViewBinding {
    public final TextView actionText;
    public final TextView badgeText;
    public final View dividerView;
    public final View iconView;
    public final TextView primaryText;
    /**
     * Held privately and returned by getRoot under the narrower ConstraintLayout type.
     */
    private final ConstraintLayout rootView;
    public final TextView secondaryText;
    public final View thumbView;
    public final TextView tertiaryText;

    /**
     * Private, so instances come only from bind, which has already found every view passed in
     * here.
     */
    private ConstraintItemBinding(ConstraintLayout rootView, TextView primaryText, TextView secondaryText, TextView tertiaryText, TextView actionText, View dividerView, View iconView, View thumbView, TextView badgeText) {
        this.rootView = rootView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.actionText = actionText;
        this.dividerView = dividerView;
        this.iconView = iconView;
        this.thumbView = thumbView;
        this.badgeText = badgeText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates against parent without attaching, so the root still gets layout params generated by
     * parent, then adds it by hand only when attachToParent is true. parent must be non-null in
     * that case or addView throws. The root is bound before returning either way.
     */
    public static ConstraintItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.constraint_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // Looks up every child view; the id of the first missing one is reported.
    public static ConstraintItemBinding bind(View rootView) {
        // id is reassigned before each lookup so that, when a lookup returns null and control
        // drops out of the nesting, it still holds the failed id. For example, if primary_text
        // through action_text are found but divider_view is not, id equals IdRes.divider_view at
        // the throw.
        int id = IdRes.primary_text;
        TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (primaryText != null) {
            id = IdRes.secondary_text;
            TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryText != null) {
                id = IdRes.tertiary_text;
                TextView tertiaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tertiaryText != null) {
                    id = IdRes.action_text;
                    TextView actionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (actionText != null) {
                        id = IdRes.divider_view;
                        View dividerView = ViewBindings.findChildViewById(rootView, id);
                        if (dividerView != null) {
                            id = IdRes.icon_view;
                            View iconView = ViewBindings.findChildViewById(rootView, id);
                            if (iconView != null) {
                                id = IdRes.thumb_view;
                                View thumbView = ViewBindings.findChildViewById(rootView, id);
                                if (thumbView != null) {
                                    id = IdRes.badge_text;
                                    TextView badgeText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (badgeText != null) {
                                        // The cast requires the inflated root to be a
                                        // ConstraintLayout; any other root type throws
                                        // ClassCastException here even after every child was
                                        // found.
                                        return new ConstraintItemBinding((ConstraintLayout) rootView, primaryText, secondaryText, tertiaryText, actionText, dividerView, iconView, thumbView, badgeText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
