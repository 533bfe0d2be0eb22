/*
 * Wraps an already inflated icon-and-text row: an image, a text view and an arrow image under a
 * ConstraintLayout root. There is no inflate method, so the only entry point is bind. Other
 * bindings in this package call bind on a child view they found, and it throws a
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.settings.launcherprefs.ViewIds;
import com.qualalin.settings.custom.TextCustomFont;

public final class IconTextItemBinding implements ViewBinding {
    public final ImageView bodyImg;
    public final TextCustomFont displayTxt;
    public final ImageView ivArrow;
    private final ConstraintLayout rootView;

    private IconTextItemBinding(ConstraintLayout rootView, ImageView bodyImg, TextCustomFont displayTxt, ImageView ivArrow) {
        this.rootView = rootView;
        this.bodyImg = bodyImg;
        this.displayTxt = displayTxt;
        this.ivArrow = ivArrow;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Checks bodyImg, then displayTxt, then ivArrow; when several are absent, only the first in
     * this order is reported.
     */
    public static IconTextItemBinding bind(View rootView) {
        int id;
        missingId: {
        id = ViewIds.bodyImg;
        ImageView bodyImg = ViewBindings.findChildViewById(rootView, id);
        if (bodyImg == null) {
            break missingId;
        }
        
        // Reads ViewIds.displayTxt, while CheckedItemBinding fills its text field from
        // ViewIds.checkedDisplayTxt.
        id = ViewIds.displayTxt;
        TextCustomFont displayTxt = ViewBindings.findChildViewById(rootView, id);
        if (displayTxt == null) {
            break missingId;
        }
        
        id = ViewIds.iv_arrow;
        ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
        if (ivArrow == null) {
            break missingId;
        }
        
        // The root cast runs after all three children are found; a root that is not a
        // ConstraintLayout throws ClassCastException here.
        return new IconTextItemBinding((ConstraintLayout) rootView, bodyImg, displayTxt, ivArrow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
