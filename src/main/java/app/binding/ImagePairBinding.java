/*
 * Binds the image_pair layout: inflate creates the view tree, and bind finds its two ImageView
 * children and wraps them with the FrameLayout root. A missing child ends in a
 * NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.res2.IdRes;
import app.res2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImagePairBinding implements ViewBinding {
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    private final FrameLayout rootView;

    private ImagePairBinding(FrameLayout rootView, ImageView imageFirst, ImageView imageSecond) {
        this.rootView = rootView;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with parent but attaches only through addView when asked, so parent may be null
     * only when attachToParent is false.
     */
    public static ImagePairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.image_pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImagePairBinding bind(View rootView) {
        // image_first is checked before image_second; id holds whichever was looked up last, so
        // the message names the one that was missing.
        int id = IdRes.image_first;
        ImageView imageFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageFirst != null) {
            id = IdRes.image_second;
            ImageView imageSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageSecond != null) {
                // The root must be a FrameLayout or this cast throws.
                return new ImagePairBinding((FrameLayout) rootView, imageFirst, imageSecond);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
