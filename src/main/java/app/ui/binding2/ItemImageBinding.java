/*
 * Wraps the itemImage layout in a typed holder: a RelativeLayout root holding two ImageViews and a
 * TextCustomFont. Both inflate overloads end in bind, which checks the three children in order and
 * throws naming the first one missing.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualalin.settings.custom.TextCustomFont;
import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;

public final class ItemImageBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView itemImage;

    public final TextCustomFont itemText;

    public final ImageView itemExtraImage;

    private ItemImageBinding(
            @NonNull
            RelativeLayout rootView,
            @NonNull
            ImageView itemImage,
            @NonNull
            TextCustomFont itemText,
            @NonNull
            ImageView itemExtraImage
    ) {
        this.rootView = rootView;
        this.itemImage = itemImage;
        this.itemText = itemText;
        this.itemExtraImage = itemExtraImage;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImageBinding inflate(
            @NonNull
            LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build layout params from. The root's own
        // layout_ attributes therefore go unused until some container adds the view with params of
        // its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImageBinding inflate(
            @NonNull
            LayoutInflater inflater,
            @Nullable
            ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here, and adding happens below. A null parent with
        // attachToParent true fails in addView.
        View root = inflater.inflate(LayoutIds.itemImage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageBinding bind(
            @NonNull
            View rootView) {
        // Set before each lookup so the error below names the first absent view. For example, a
        // missing itemText leaves id at ViewIds.itemText.
        int id;
        id = ViewIds.itemImage;
        ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
        if (itemImage != null) {
            id = ViewIds.itemText;
            TextCustomFont itemText = ViewBindings.findChildViewById(rootView, id);
            if (itemText != null) {
                id = ViewIds.itemExtraImage;
                ImageView itemExtraImage = ViewBindings.findChildViewById(rootView, id);
                if (itemExtraImage != null) {
                    // The cast requires the inflated root to be a RelativeLayout; any other type
                    // throws a ClassCastException.
                    return new ItemImageBinding((RelativeLayout) rootView, itemImage, itemText, itemExtraImage);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
