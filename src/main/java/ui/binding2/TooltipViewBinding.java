/*
 * Binds a layout whose root is a BottomPageTooltipView, holding two LottieAnimationView children,
 * a TextViewCustomFont and two plain views. bind takes an existing view tree, resolves the five
 * children in a fixed order, then casts the root and builds the binding. A child that cannot be
 * found ends bind with a NullPointerException naming its resource.
 */
package ui.binding2;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.android.launcher3.settings.custom.TextViewCustomFont;
import com.android.launcher3.views.BottomPageTooltipView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds a layout whose root is the BottomPageTooltipView itself, so getRoot() returns that view.
 */
public final class TooltipViewBinding implements ViewBinding {
    private final BottomPageTooltipView root;

    public final LottieAnimationView animation;

    public final View view;

    public final TextViewCustomFont font;

    public final LottieAnimationView secondAnimation;

    public final View secondView;

    private TooltipViewBinding(BottomPageTooltipView root, LottieAnimationView animation,
            View view, TextViewCustomFont font, LottieAnimationView secondAnimation, View secondView) {
        this.root = root;
        this.animation = animation;
        this.view = view;
        this.font = font;
        this.secondAnimation = secondAnimation;
        this.secondView = secondView;
    }

    @Override
    public BottomPageTooltipView getRoot() {
        return root;
    }

    public static TooltipViewBinding bind(View rootView) {
        // Each lookup stores its id first, so a missing view can be named in the exception.
        int id;
        missingId: {
            id = 2131427549;
            // animation and secondAnimation are both cast to LottieAnimationView; this binding
            // only holds them and neither sets an animation nor starts playback.
            LottieAnimationView animation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, 2131427549);
            if (animation == null) {
                break missingId;
            }

            id = 2131427613;
            // view and secondView are plain View, so any view class is accepted under their ids.
            View view = ViewBindings.findChildViewById(rootView, 2131427613);
            if (view == null) {
                break missingId;
            }

            id = 2131427896;
            // font shares its id with message in LinearListBinding and with font in the two dialog
            // bindings.
            TextViewCustomFont font = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, 2131427896);
            if (font == null) {
                break missingId;
            }

            id = 2131428168;
            LottieAnimationView secondAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, 2131428168);
            if (secondAnimation == null) {
                break missingId;
            }

            id = 2131428925;
            View secondView = ViewBindings.findChildViewById(rootView, 2131428925);
            if (secondView == null) {
                break missingId;
            }

            // The root must be a BottomPageTooltipView or a subclass; otherwise the cast throws
            // ClassCastException after all five children were found.
            return new TooltipViewBinding((BottomPageTooltipView) rootView, animation, view, font,
                    secondAnimation, secondView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
