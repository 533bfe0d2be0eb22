/*
 * Binds the LayoutIds.icon_label layout, a LinearLayout holding an image and a TextViewCustomFont
 * label, and exposes both as fields. inflate optionally attaches the new root to parent before
 * bind does the ID lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.qualalin.common.TextViewCustomFont;

import app.res2.IdRes;
import app.res2.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconLabelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextViewCustomFont labelText;

    private IconLabelBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
        @NonNull TextViewCustomFont labelText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconLabelBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the new root itself rather than the
        // parent. bind needs that root as its argument.
        View root = inflater.inflate(LayoutIds.icon_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconLabelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The image comes from IdRes.label_icon and the text from IdRes.label_text. If the
            // icon is missing, the label is never looked up and the message names label_icon.
            id = IdRes.label_icon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = IdRes.label_text;
            TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // The cast is unchecked, so any root that is not a LinearLayout fails here.
            return new IconLabelBinding((LinearLayout) rootView, iconImage, labelText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
