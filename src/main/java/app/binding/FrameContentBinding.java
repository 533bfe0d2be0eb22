/*
 * Binds the LayoutIds.frame_content layout, rooted in a FrameLayout, to seven child views: a title
 * and a value of type TextViewCustomFont, two plain text views, two image views and a LinearLayout
 * body. inflate creates the tree and defers to bind. bind looks children up by ID one after
 * another and throws for the first one missing, so callers never see a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res2.IdRes;
import app.res2.LayoutIds;

import com.qualalin.common.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameContentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Found under IdRes.frame_title. The lookup's result is assigned to TextViewCustomFont, so a
     * view of another class under that ID throws ClassCastException.
     */
    @NonNull
    public final TextViewCustomFont titleText;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final TextViewCustomFont valueText;

    @NonNull
    public final LinearLayout bodyLayout;

    private FrameContentBinding(@NonNull FrameLayout rootView,
        @NonNull TextViewCustomFont titleText, @NonNull TextView primaryText,
        @NonNull TextView secondaryText, @NonNull ImageView firstIcon,
        @NonNull ImageView secondIcon, @NonNull TextViewCustomFont valueText,
        @NonNull LinearLayout bodyLayout) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.valueText = valueText;
        this.bodyLayout = bodyLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.frame_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameContentBinding bind(@NonNull View rootView) {
        // id records the lookup in progress so the throw after the block can name it.
        int id;
        missingId: {
            id = IdRes.frame_title;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdRes.primary_text;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = IdRes.secondary_text;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            // firstIcon and secondIcon come from separate IDs. Both are typed ImageView and
            // nothing else is checked, so only the ID decides which field gets which view.
            id = IdRes.first_icon;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = IdRes.second_icon;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = IdRes.value_text;
            TextViewCustomFont valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = IdRes.body_layout;
            LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            // All seven views are non-null at this point. The root is cast to FrameLayout, and a
            // root of another class fails with ClassCastException.
            return new FrameContentBinding((FrameLayout) rootView, titleText, primaryText,
                secondaryText, firstIcon, secondIcon, valueText, bodyLayout);
        }
        // Example: a layout lacking body_layout passes the six earlier lookups, then breaks with
        // id equal to IdRes.body_layout. The exception carries that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
