/*
 * Binds a RelativeLayout root with a divider and two TextViewCustomFont views. inflate inflates
 * the tree and passes it to bind. bind resolves the three children in order and builds the
 * binding, or throws NullPointerException with the resource name of the first one absent.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qualalin.common.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RelativeTitleBinding implements ViewBinding {
    private final RelativeLayout root;

    public final View divider;

    public final TextViewCustomFont titleFont;

    public final TextViewCustomFont subtitleFont;

    private RelativeTitleBinding(RelativeLayout root, View divider,
            TextViewCustomFont titleFont, TextViewCustomFont subtitleFont) {
        this.root = root;
        this.divider = divider;
        this.titleFont = titleFont;
        this.subtitleFont = subtitleFont;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static RelativeTitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(2131624054, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RelativeTitleBinding bind(View rootView) {
        // Each lookup stores its id first, so a missing view can be named in the exception.
        int id;
        missingId: {
            id = 2131427926;
            // divider is looked up as a plain View under the same int that BubbleItemBinding uses
            // for its divider; with no cast, any view class passes.
            View divider = ViewBindings.findChildViewById(rootView, 2131427926);
            if (divider == null) {
                break missingId;
            }

            id = 2131429015;
            TextViewCustomFont titleFont = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, 2131429015);
            if (titleFont == null) {
                break missingId;
            }

            id = 2131429199;
            // subtitleFont is checked last, so if both titleFont and subtitleFont are missing,
            // only titleFont's id is reported.
            TextViewCustomFont subtitleFont = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, 2131429199);
            if (subtitleFont == null) {
                break missingId;
            }

            // The RelativeLayout cast of the root is the last step, so a wrong root class is found
            // only after all three children were resolved.
            return new RelativeTitleBinding((RelativeLayout) rootView, divider, titleFont, subtitleFont);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
