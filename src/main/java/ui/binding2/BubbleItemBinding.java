/*
 * Holds typed references to the children of one inflated layout whose root is a RelativeLayout, so
 * callers reach nine views without repeated lookups. inflate builds the view tree and hands it to
 * bind. bind finds each required child by id, casts it, and passes all of them with the root to
 * the private constructor. Callers either call inflate, or call bind on a view tree they already
 * have, and both paths end in the same checks. A missing child stops construction with a
 * NullPointerException naming that id, so a returned binding holds every child.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.launcher3.BubbleTextView;
import com.qualalin.common.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BubbleItemBinding implements ViewBinding {
    /**
     * Private, and reached only through getRoot(), which returns it typed as RelativeLayout rather
     * than as a plain View.
     */
    private final RelativeLayout root;

    public final TextView title;

    public final BubbleTextView bubble;

    public final ImageView icon;

    public final ImageView secondIcon;

    public final ImageView thirdIcon;

    public final TextViewCustomFont label;

    public final ImageView badge;

    public final View divider;

    public final TextViewCustomFont subtitle;

    private BubbleItemBinding(RelativeLayout root, TextView title,
            BubbleTextView bubble, ImageView icon, ImageView secondIcon, ImageView thirdIcon,
            TextViewCustomFont label, ImageView badge, View divider,
            TextViewCustomFont subtitle) {
        this.root = root;
        this.title = title;
        this.bubble = bubble;
        this.icon = icon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.label = label;
        this.badge = badge;
        this.divider = divider;
        this.subtitle = subtitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static BubbleItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true. The inflater still uses parent,
        // if one is given, to build the root's layout params, and the explicit addView below does
        // the attaching. When attachToParent is true, parent must be non-null, because addView is
        // called on it.
        View root = inflater.inflate(2131624044, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws only after the root has already
        // been added to parent.
        return bind(root);
    }

    public static BubbleItemBinding bind(View rootView) {
        // Each lookup stores its id first, so a missing view can be named in the exception.
        int id;
        // The labeled block is left by break only when a lookup returns null; leaving it that way
        // reaches the throw below, while success returns from inside. Lookups stop at the first
        // gap: if title and bubble are found but icon is not, id still holds icon's id when the
        // block is left, and the later six views are never searched.
        missingId: {
            id = 2131427513;
            // findChildViewById searches beneath rootView. A view found under this id but of
            // another class fails the cast with ClassCastException instead of reaching the
            // missing-view throw.
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, 2131427513);
            if (title == null) {
                break missingId;
            }

            id = 2131427515;
            BubbleTextView bubble = (BubbleTextView) ViewBindings.findChildViewById(rootView, 2131427515);
            if (bubble == null) {
                break missingId;
            }

            id = 2131427517;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, 2131427517);
            if (icon == null) {
                break missingId;
            }

            id = 2131427518;
            ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(rootView, 2131427518);
            if (secondIcon == null) {
                break missingId;
            }

            id = 2131427530;
            ImageView thirdIcon = (ImageView) ViewBindings.findChildViewById(rootView, 2131427530);
            if (thirdIcon == null) {
                break missingId;
            }

            id = 2131427534;
            TextViewCustomFont label = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, 2131427534);
            if (label == null) {
                break missingId;
            }

            id = 2131427647;
            ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, 2131427647);
            if (badge == null) {
                break missingId;
            }

            id = 2131427926;
            // divider is kept as a plain View, so any view class under this id is accepted;
            // RelativeTitleBinding looks up the same int for its divider.
            View divider = ViewBindings.findChildViewById(rootView, 2131427926);
            if (divider == null) {
                break missingId;
            }

            id = 2131429154;
            TextViewCustomFont subtitle = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, 2131429154);
            if (subtitle == null) {
                break missingId;
            }

            // The root is cast only after all nine children are found, so a root that is not a
            // RelativeLayout throws ClassCastException here and not earlier.
            return new BubbleItemBinding((RelativeLayout) rootView, title, bubble, icon, secondIcon,
                    thirdIcon, label, badge, divider, subtitle);
        }
        // getResourceName turns the stored int into its package:type/entry name for the message,
        // using the resources of rootView's context.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
