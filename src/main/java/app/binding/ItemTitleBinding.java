/*
 * Binds a title row made of a title text, an icon, a subtitle and a button-like TextView. It has
 * only bind and no inflate. The ListHeader, LottieList, Search and ThemeSettings bindings find the
 * row's root by IdRes.item_title and pass it here, so these lookups search that row's subtree
 * rather than the whole screen. A missing child throws a NullPointerException naming it, and the
 * outer bind lets that exception propagate.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualalin.common.TextViewCustomFont;

import app.res2.IdRes;

public final class ItemTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextViewCustomFont titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextViewCustomFont subtitleText;

    /**
     * Typed as a plain TextView, unlike the other texts, so only TextView methods are available
     * without a cast.
     */
    @NonNull
    public final TextView exploreButton;

    private ItemTitleBinding(@NonNull ConstraintLayout rootView,
        @NonNull TextViewCustomFont titleText, @NonNull ImageView iconImage,
        @NonNull TextViewCustomFont subtitleText, @NonNull TextView exploreButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.exploreButton = exploreButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTitleBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out to the error below.
        int id;
        // The four lookups run in declaration order: title, icon, subtitle, button. When several
        // are absent, the error names the first of these.
        missingId: {
            id = IdRes.item_title_text;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdRes.item_icon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = IdRes.item_subtitle;
            TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = IdRes.item_explore_button;
            TextView exploreButton = ViewBindings.findChildViewById(rootView, id);
            if (exploreButton == null) {
                break missingId;
            }

            // The passed root must be a ConstraintLayout. A nested row of another type fails this
            // cast inside the outer binding's bind.
            return new ItemTitleBinding((ConstraintLayout) rootView, titleText, iconImage,
                subtitleText, exploreButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
