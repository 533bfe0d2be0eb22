/*
 * Gives typed access to a ConstraintLayout view tree with eleven required children plus the root
 * itself. bind is the only entry point here: it takes a view tree that already exists, checks each
 * child in a fixed order, and hands the results to the private constructor. The root is also
 * stored as rootLayout. Because the lookups search only below rootView, the root is cast rather
 * than looked up. A missing child throws NullPointerException with that child's resource name.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.common.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds a ConstraintLayout root with eleven required children. The root is exposed twice, through
 * getRoot() and through rootLayout.
 */
public final class ConstraintPanelBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final FrameLayout frame;

    public final FrameLayout secondFrame;

    public final ImageView image;

    public final TextViewCustomFont font;

    public final ConstraintLayout content;

    public final View view;

    public final View secondView;

    public final TextViewCustomFont caption;

    // The root layout itself, exposed under its own id.
    public final ConstraintLayout rootLayout;

    public final TextViewCustomFont summary;

    public final View thirdView;

    public final TextViewCustomFont subtitle;

    private ConstraintPanelBinding(ConstraintLayout root, FrameLayout frame,
            FrameLayout secondFrame, ImageView image, TextViewCustomFont font,
            ConstraintLayout content, View view, View secondView, TextViewCustomFont caption,
            ConstraintLayout rootLayout, TextViewCustomFont summary, View thirdView,
            TextViewCustomFont subtitle) {
        this.root = root;
        this.frame = frame;
        this.secondFrame = secondFrame;
        this.image = image;
        this.font = font;
        this.content = content;
        this.view = view;
        this.secondView = secondView;
        this.caption = caption;
        this.rootLayout = rootLayout;
        this.summary = summary;
        this.thirdView = thirdView;
        this.subtitle = subtitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ConstraintPanelBinding bind(View rootView) {
        // Each lookup stores its id first, so a missing view can be named in the exception.
        int id;
        missingId: {
            id = 2131427448;
            FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131427448);
            if (frame == null) {
                break missingId;
            }

            id = 2131427449;
            FrameLayout secondFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131427449);
            if (secondFrame == null) {
                break missingId;
            }

            id = 2131427745;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, 2131427745);
            if (image == null) {
                break missingId;
            }

            id = 2131427809;
            TextViewCustomFont font = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, 2131427809);
            if (font == null) {
                break missingId;
            }

            id = 2131427812;
            // content is a ConstraintLayout nested under the root and is a different object from
            // rootLayout; it is found by id like the other children.
            ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131427812);
            if (content == null) {
                break missingId;
            }

            id = 2131427936;
            // view, secondView and thirdView are kept as plain View, so any class is accepted
            // under those ids; only the cast fields can fail with ClassCastException.
            View view = ViewBindings.findChildViewById(rootView, 2131427936);
            if (view == null) {
                break missingId;
            }

            id = 2131427940;
            View secondView = ViewBindings.findChildViewById(rootView, 2131427940);
            if (secondView == null) {
                break missingId;
            }

            id = 2131428149;
            TextViewCustomFont caption = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, 2131428149);
            if (caption == null) {
                break missingId;
            }

            // No id is recorded for rootLayout and no null check is made, because it is rootView
            // itself, cast directly. A root of another class therefore fails here with
            // ClassCastException before summary, thirdView and subtitle are searched.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = 2131428587;
            TextViewCustomFont summary = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, 2131428587);
            if (summary == null) {
                break missingId;
            }

            id = 2131428614;
            View thirdView = ViewBindings.findChildViewById(rootView, 2131428614);
            if (thirdView == null) {
                break missingId;
            }

            id = 2131429078;
            // The same int is bound to subtitle in ItemCustomFontBinding and LinearListBinding.
            TextViewCustomFont subtitle = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, 2131429078);
            if (subtitle == null) {
                break missingId;
            }

            // rootLayout fills both the root and rootLayout parameters, so getRoot() and rootLayout
            // return the same object.
            return new ConstraintPanelBinding(rootLayout, frame, secondFrame, image,
                    font, content, view, secondView, caption, rootLayout, summary, thirdView, subtitle);
        }
        // Reached only by break, so id names the first missing child in lookup order. With frame
        // and secondFrame found but image missing, the message names image's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
