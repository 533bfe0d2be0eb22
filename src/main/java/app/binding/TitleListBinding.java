/*
 * Binds the title_list layout: inflate builds the tree and passes its root to bind. bind resolves
 * the title TextView and the LinearLayout container by id and wraps them with the ConstraintLayout
 * root. A missing child ends in a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.IdRes;
import app.res2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleListBinding implements ViewBinding {
    public final LinearLayout container;
    private final ConstraintLayout rootView;
    public final TextView titleText;

    private TitleListBinding(ConstraintLayout rootView, TextView titleText, LinearLayout container) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.container = container;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The root is inflated detached and added to parent afterwards only when attachToParent is
     * true; a null parent is allowed only in the other case.
     */
    public static TitleListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.title_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TitleListBinding bind(View rootView) {
        // title_text is resolved first; if it is found but container is not, id has moved on to
        // IdRes.container and that name goes into the exception.
        int id = IdRes.title_text;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = IdRes.container;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                // Throws ClassCastException if the root is not a ConstraintLayout.
                return new TitleListBinding((ConstraintLayout) rootView, titleText, container);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
