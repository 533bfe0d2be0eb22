/*
 * Binds a LinearLayout root whose required children are a RecyclerView, an ImageView, a nested
 * ConstraintLayout and four TextViewCustomFont views. inflate creates the tree and hands it to
 * bind, which looks up the seven children by id in a fixed order and passes them to the private
 * constructor. Any child not found ends bind with a NullPointerException carrying that child's
 * resource name. The binding only exposes the RecyclerView and sets no adapter or layout manager
 * on it.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.qualalin.common.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * TextViewCustomFont here comes from com.qualalin.common, not from the launcher settings package
 * used by the other bindings. The casts need that class or a subclass.
 */
public final class LinearListBinding implements ViewBinding {
    private final LinearLayout root;

    public final TextViewCustomFont font;

    public final ConstraintLayout layout;

    public final TextViewCustomFont message;

    public final ImageView image;

    public final RecyclerView list;

    public final TextViewCustomFont caption;

    public final TextViewCustomFont subtitle;

    private LinearListBinding(LinearLayout root, TextViewCustomFont font,
            ConstraintLayout layout, TextViewCustomFont message, ImageView image,
            RecyclerView list, TextViewCustomFont caption, TextViewCustomFont subtitle) {
        this.root = root;
        this.font = font;
        this.layout = layout;
        this.message = message;
        this.image = image;
        this.list = list;
        this.caption = caption;
        this.subtitle = subtitle;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LinearListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached and attached afterwards only if asked; parent cannot be
        // null when attachToParent is true.
        View root = inflater.inflate(2131624125, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LinearListBinding bind(View rootView) {
        // Each lookup stores its id first, so a missing view can be named in the exception.
        int id;
        missingId: {
            id = 2131427725;
            TextViewCustomFont font = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, 2131427725);
            if (font == null) {
                break missingId;
            }

            id = 2131427797;
            ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131427797);
            if (layout == null) {
                break missingId;
            }

            id = 2131427896;
            // message uses the same int that DeleteHistoryDialogBinding, PermissionDialogBinding
            // and TooltipViewBinding bind as font.
            TextViewCustomFont message = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, 2131427896);
            if (message == null) {
                break missingId;
            }

            id = 2131428218;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, 2131428218);
            if (image == null) {
                break missingId;
            }

            id = 2131428730;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131428730);
            if (list == null) {
                break missingId;
            }

            id = 2131428954;
            TextViewCustomFont caption = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, 2131428954);
            if (caption == null) {
                break missingId;
            }

            id = 2131429078;
            TextViewCustomFont subtitle = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, 2131429078);
            if (subtitle == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order. font, message, caption and
            // subtitle are all TextViewCustomFont, so swapping any of them would still compile and
            // would bind the wrong views.
            return new LinearListBinding((LinearLayout) rootView, font, layout, message, image, list,
                    caption, subtitle);
        }
        // If font is the only missing view, id still holds font's id here, because that was the
        // first assignment in the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
