/*
 * Binds the LayoutIds.item_panel layout to seven child views: four TextViewCustomFont texts, two
 * LinearLayouts and an ImageView. Unlike the other bindings here, the root is kept as a plain
 * View. getRoot therefore returns whatever class the layout's root is, and no cast is made. bind
 * looks up each child in order and either builds the binding or throws for the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.res2.IdRes;
import app.res2.LayoutIds;

import com.qualalin.common.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPanelBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextViewCustomFont titleText;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView iconImage;

    /**
     * subtitleText is found under IdRes.label_text, not under a subtitle ID.
     */
    @NonNull
    public final TextViewCustomFont subtitleText;

    @NonNull
    public final TextViewCustomFont captionText;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TextViewCustomFont actionText;

    private ItemPanelBinding(@NonNull View rootView, @NonNull TextViewCustomFont titleText,
        @NonNull LinearLayout contentLayout, @NonNull ImageView iconImage,
        @NonNull TextViewCustomFont subtitleText, @NonNull TextViewCustomFont captionText,
        @NonNull LinearLayout footerLayout, @NonNull TextViewCustomFont actionText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.footerLayout = footerLayout;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the inflated root uncast. Callers needing a ViewGroup must check or cast it
        // themselves.
        return rootView;
    }

    @NonNull
    public static ItemPanelBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.item_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPanelBinding bind(@NonNull View rootView) {
        // id holds the ID of the lookup in progress. When a break leaves the block, it names the
        // missing view.
        int id;
        missingId: {
            id = IdRes.title_text;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // contentLayout and footerLayout must be LinearLayout instances. Another class under
            // these IDs throws ClassCastException at the assignment, not the missing-view error.
            id = IdRes.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = IdRes.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = IdRes.label_text;
            TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = IdRes.caption_text;
            TextViewCustomFont captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = IdRes.footer_layout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = IdRes.action_text;
            TextViewCustomFont actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // There is no cast on rootView, so any root class works once all seven children are
            // found.
            return new ItemPanelBinding(rootView, titleText, contentLayout, iconImage, subtitleText,
                captionText, footerLayout, actionText);
        }
        // Example: with caption_text missing, the first four lookups succeed and the fifth breaks.
        // The message carries the resource name of IdRes.caption_text.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
