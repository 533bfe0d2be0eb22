package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.android.launcher3.settings.custom.TextViewCustomFont;

/**
 * View binding for a layout with a Lottie animation, progress bars, a RecyclerView,
 * several plain views and several text views.
 *
 * Purpose:
 * - Provides typed access to the views of the layout
 * - Eliminates the need for findViewById() calls
 */
public final class LoadingProgressBinding implements ViewBinding
{
    /**
     * Root layout (a ConstraintLayout).
     */
    private final ConstraintLayout rootView;

    /**
     * Title text.
     */
    public final TextViewCustomFont titleText;

    /**
     * Inner ConstraintLayout container.
     */
    public final ConstraintLayout progressContainer;

    /**
     * Lottie animation view.
     */
    public final LottieAnimationView animation;

    /**
     * First plain view.
     */
    public final View topDivider;

    /**
     * Second plain view.
     */
    public final View middleDivider;

    /**
     * Third plain view.
     */
    public final View bottomDivider;

    /**
     * Fourth plain view.
     */
    public final View footerDivider;

    /**
     * Fifth plain view.
     */
    public final View backgroundView;

    /**
     * First progress bar.
     */
    public final ProgressBar loadingBar;

    /**
     * Second progress bar.
     */
    public final ProgressBar refreshBar;

    /**
     * First text of the progress area.
     */
    public final TextViewCustomFont emptyTitle;

    /**
     * Second text of the progress area.
     */
    public final TextViewCustomFont emptySubtitle;

    /**
     * RecyclerView of the layout.
     */
    public final RecyclerView recyclerView;

    /**
     * Action text.
     */
    public final TextViewCustomFont actionText;

    /**
     * Footer text.
     */
    public final TextViewCustomFont footerText;

    /**
     * Private constructor.
     * Instances are created only via {@link #bind(View)} or {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     *
     * @param rootView          Root ConstraintLayout of the layout.
     * @param titleText         Title text view.
     * @param progressContainer Inner container.
     * @param animation         Lottie animation view.
     * @param topDivider        First plain view.
     * @param middleDivider     Second plain view.
     * @param bottomDivider     Third plain view.
     * @param footerDivider     Fourth plain view.
     * @param backgroundView    Fifth plain view.
     * @param loadingBar        First progress bar.
     * @param refreshBar        Second progress bar.
     * @param emptyTitle        First text of the progress area.
     * @param emptySubtitle     Second text of the progress area.
     * @param recyclerView      RecyclerView of the layout.
     * @param actionText        Action text view.
     * @param footerText        Footer text view.
     */
    private LoadingProgressBinding(ConstraintLayout rootView,
                                   TextViewCustomFont titleText,
                                   ConstraintLayout progressContainer,
                                   LottieAnimationView animation,
                                   View topDivider,
                                   View middleDivider,
                                   View bottomDivider,
                                   View footerDivider,
                                   View backgroundView,
                                   ProgressBar loadingBar,
                                   ProgressBar refreshBar,
                                   TextViewCustomFont emptyTitle,
                                   TextViewCustomFont emptySubtitle,
                                   RecyclerView recyclerView,
                                   TextViewCustomFont actionText,
                                   TextViewCustomFont footerText)
    {
        // Every argument was checked non-null in bind(), so no field here is ever null.
        this.rootView = rootView;
        this.titleText = titleText;
        this.progressContainer = progressContainer;
        this.animation = animation;
        this.topDivider = topDivider;
        this.middleDivider = middleDivider;
        this.bottomDivider = bottomDivider;
        this.footerDivider = footerDivider;
        this.backgroundView = backgroundView;
        this.loadingBar = loadingBar;
        this.refreshBar = refreshBar;
        this.emptyTitle = emptyTitle;
        this.emptySubtitle = emptySubtitle;
        this.recyclerView = recyclerView;
        this.actionText = actionText;
        this.footerText = footerText;
    }

    /**
     * Binds an already inflated view hierarchy to the binding object.
     *
     * @param rootView Root view of the inflated layout.
     * @return A fully-bound {@link LoadingProgressBinding} instance.
     * @throws NullPointerException if any required view ID is missing.
     */
    @MainThread
    @NonNull
    public static LoadingProgressBinding bind(@NonNull View rootView)
    {
        // All fifteen lookups run before any check, and each returns null rather than throwing
        // when its ID is absent under rootView.
        TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, 2131427651);
        // This is a nested ConstraintLayout found by ID, a different view from the root returned
        // by getRoot().
        ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, 2131427791);
        LottieAnimationView animation = ViewBindings.findChildViewById(rootView, 2131427947);
        View topDivider = ViewBindings.findChildViewById(rootView, 2131427948);
        View middleDivider = ViewBindings.findChildViewById(rootView, 2131427951);
        View bottomDivider = ViewBindings.findChildViewById(rootView, 2131427952);
        View footerDivider = ViewBindings.findChildViewById(rootView, 2131427953);
        View backgroundView = ViewBindings.findChildViewById(rootView, 2131427954);
        ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, 2131428690);
        ProgressBar refreshBar = ViewBindings.findChildViewById(rootView, 2131428691);
        TextViewCustomFont emptyTitle = ViewBindings.findChildViewById(rootView, 2131428695);
        TextViewCustomFont emptySubtitle = ViewBindings.findChildViewById(rootView, 2131428696);
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, 2131428725);
        TextViewCustomFont actionText = ViewBindings.findChildViewById(rootView, 2131429162);
        TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, 2131429195);

        /**
         * Defensive validation:
         * Resource ID of the first missing view, or 0 when all views are present.
         */
        int missingId;
        // The chain follows the lookup order, so when several views are missing only the earliest
        // one is named. 0 is the "all present" marker because a resource ID is never 0.
        if (titleText == null)              missingId = 2131427651;
        else if (progressContainer == null) missingId = 2131427791;
        else if (animation == null)         missingId = 2131427947;
        else if (topDivider == null)        missingId = 2131427948;
        else if (middleDivider == null)     missingId = 2131427951;
        else if (bottomDivider == null)     missingId = 2131427952;
        else if (footerDivider == null)     missingId = 2131427953;
        else if (backgroundView == null)    missingId = 2131427954;
        else if (loadingBar == null)        missingId = 2131428690;
        else if (refreshBar == null)        missingId = 2131428691;
        else if (emptyTitle == null)        missingId = 2131428695;
        else if (emptySubtitle == null)     missingId = 2131428696;
        else if (recyclerView == null)      missingId = 2131428725;
        else if (actionText == null)        missingId = 2131429162;
        else if (footerText == null)        missingId = 2131429195;
        else                                missingId = 0;

        if (missingId != 0)
        {
            // The resource name comes from getResourceName, which throws
            // Resources.NotFoundException instead if the ID cannot be resolved.
            throw new NullPointerException(
                    "Missing required view with ID: " +
                            rootView.getResources().getResourceName(missingId)
            );
        }

        // Argument order must match the constructor exactly. Five arguments are View, two are
        // ProgressBar and five are TextViewCustomFont, so a swap within a type compiles but binds
        // fields to the wrong views. The root cast runs only after validation, so a
        // non-ConstraintLayout root throws ClassCastException once all children are found.
        return new LoadingProgressBinding(
                (ConstraintLayout) rootView,
                titleText,
                progressContainer,
                animation,
                topDivider,
                middleDivider,
                bottomDivider,
                footerDivider,
                backgroundView,
                loadingBar,
                refreshBar,
                emptyTitle,
                emptySubtitle,
                recyclerView,
                actionText,
                footerText
        );
    }

    /**
     * Returns the root view of this binding.
     *
     * @return Root ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Always the view given to bind(), not progressContainer.
        return rootView;
    }

    /**
     * Inflates the layout without a parent and returns its binding.
     */
    @MainThread
    @NonNull
    public static LoadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a parent. attachToRoot false
        // keeps the delegate from calling addView on null.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and returns its binding.
     *
     * @param inflater    LayoutInflater used to inflate the layout.
     * @param root        Parent ViewGroup.
     * @param attachToRoot Whether to attach inflated view to parent immediately.
     * @return Bound {@link LoadingProgressBinding} instance.
     */
    @MainThread
    @NonNull
    public static LoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root,
                                                 boolean attachToRoot)
    {
        /** Inflate the XML layout */
        View rootView = inflater.inflate(2131624464, root, false);

        /** Attach inflated view if requested */
        if (attachToRoot) {
            // inflate() is given false so root only supplies layout params; the view is attached
            // here instead. attachToRoot true with a null root throws NullPointerException on this
            // call.
            root.addView(rootView);
        }

        /** Bind inflated view hierarchy */
        return bind(rootView);
    }
}
