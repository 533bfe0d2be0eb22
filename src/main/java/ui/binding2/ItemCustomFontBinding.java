/*
 * Wraps a ConstraintLayout root holding two TextViewCustomFont views, two FrameLayouts and an
 * ImageView. The one-argument inflate forwards to the three-argument form with no parent, and that
 * form inflates the tree and calls bind. bind resolves the five children in order and returns the
 * binding, or throws NullPointerException naming the first absent id.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.common.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCustomFontBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final TextViewCustomFont title;

    public final FrameLayout container;

    public final ImageView icon;

    public final FrameLayout panel;

    public final TextViewCustomFont subtitle;

    private ItemCustomFontBinding(ConstraintLayout root, TextViewCustomFont title,
            FrameLayout container, ImageView icon, FrameLayout panel,
            TextViewCustomFont subtitle) {
        this.root = root;
        this.title = title;
        this.container = container;
        this.icon = icon;
        this.panel = panel;
        this.subtitle = subtitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ItemCustomFontBinding inflate(LayoutInflater inflater) {
        // With parent null, the root is inflated detached and without layout params from any
        // parent, so the caller has to add it to a container itself.
        return inflate(inflater, null, false);
    }

    public static ItemCustomFontBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(2131624000, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCustomFontBinding bind(View rootView) {
        // Each lookup stores its id first, so a missing view can be named in the exception.
        int id;
        missingId: {
            id = 2131427388;
            // A child found under this id but of another class throws ClassCastException from the
            // cast, not the NullPointerException below.
            TextViewCustomFont title = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, 2131427388);
            if (title == null) {
                break missingId;
            }

            id = 2131427806;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131427806);
            if (container == null) {
                break missingId;
            }

            id = 2131428202;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, 2131428202);
            if (icon == null) {
                break missingId;
            }

            id = 2131428531;
            FrameLayout panel = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131428531);
            if (panel == null) {
                break missingId;
            }

            id = 2131429078;
            // This is the same int bound to subtitle in ConstraintPanelBinding and
            // LinearListBinding.
            TextViewCustomFont subtitle = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, 2131429078);
            if (subtitle == null) {
                break missingId;
            }

            // The root is cast only once all five children exist, so a root that is not a
            // ConstraintLayout fails here.
            return new ItemCustomFontBinding((ConstraintLayout) rootView, title, container, icon,
                    panel, subtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
