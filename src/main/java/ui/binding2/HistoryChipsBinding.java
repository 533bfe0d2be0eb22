package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.appsearch.v2.ui.HistoryFlowLayout;
import com.qualalin.common.TextViewCustomFont;

/**
 * View binding for a layout holding a history flow layout, two text views and a divider.
 *
 * Purpose:
 * - Provides typed access to the views of the layout
 * - Eliminates the need for manual findViewById() calls
 */
public final class HistoryChipsBinding implements ViewBinding
{
    /**
     * Root layout (a ConstraintLayout).
     */
    private final ConstraintLayout rootView;

    /**
     * Flow layout holding the history entries.
     */
    public final HistoryFlowLayout historyLayout;

    /**
     * Header text.
     */
    public final TextViewCustomFont header;

    /**
     * Divider view.
     */
    public final View divider;

    /**
     * Second text view.
     */
    public final TextViewCustomFont emptyText;

    /**
     * Private constructor.
     * Instances are created only via {@link #bind(View)} or {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     *
     * @param rootView      Root layout (ConstraintLayout).
     * @param historyLayout Flow layout holding the history entries.
     * @param header        Header text.
     * @param divider       Divider view.
     * @param emptyText     Second text view.
     */
    private HistoryChipsBinding(ConstraintLayout rootView,
                                HistoryFlowLayout historyLayout,
                                TextViewCustomFont header,
                                View divider,
                                TextViewCustomFont emptyText)
    {
        // All four arguments come from bind() after its null checks, so none of these fields is
        // ever null.
        this.rootView = rootView;
        this.historyLayout = historyLayout;
        this.header = header;
        this.divider = divider;
        this.emptyText = emptyText;
    }

    /**
     * Binds an already inflated view hierarchy to the binding object.
     *
     * @param rootView Root view of the inflated layout.
     * @return A fully-bound {@link HistoryChipsBinding} instance.
     * @throws NullPointerException if any required view ID is missing.
     */
    @MainThread
    @NonNull
    public static HistoryChipsBinding bind(@NonNull View rootView)
    {
        /** Binding: History container (FlowLayout) */
        HistoryFlowLayout historyLayout = ViewBindings.findChildViewById(rootView, 2131427541);

        /** Binding: Header text */
        TextViewCustomFont header = ViewBindings.findChildViewById(rootView, 2131427880);

        /** Binding: Divider view */
        View divider = ViewBindings.findChildViewById(rootView, 2131427926);

        /** Binding: Second text view */
        TextViewCustomFont emptyText = ViewBindings.findChildViewById(rootView, 2131429078);

        /**
         * Defensive validation:
         * Resource ID of the first missing view, or 0 when all views are present.
         */
        int missingId;
        // The order of this chain decides which ID appears in the message when several views are
        // missing; it follows the lookup order above. divider uses the same ID that
        // AvatarItemBinding binds as placeholder. Lookups are scoped to this rootView, so the two
        // layouts do not interfere.
        if (historyLayout == null)      missingId = 2131427541;
        else if (header == null)        missingId = 2131427880;
        else if (divider == null)       missingId = 2131427926;
        else if (emptyText == null)     missingId = 2131429078;
        else                            missingId = 0;

        if (missingId != 0) {
            // The message carries the resource name, not the number. An ID that cannot be resolved
            // makes getResourceName throw Resources.NotFoundException instead.
            throw new NullPointerException(
                    "Missing required view with ID: " +
                            rootView.getResources().getResourceName(missingId)
            );
        }

        // Casting after validation means a non-ConstraintLayout root is reported as
        // ClassCastException, only once every child has been found.
        return new HistoryChipsBinding(
                (ConstraintLayout) rootView,
                historyLayout,
                header,
                divider,
                emptyText
        );
    }

    /**
     * Returns the root view of this binding.
     *
     * @return Root ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        // Always the same instance that was passed to bind(), cast to ConstraintLayout.
        return rootView;
    }

    /**
     * Inflates the layout and returns its binding.
     *
     * @param inflater    LayoutInflater used to inflate the layout.
     * @param root        Parent ViewGroup.
     * @param attachToRoot Whether to attach inflated view to parent immediately.
     * @return Bound {@link HistoryChipsBinding} instance.
     */
    @MainThread
    @NonNull
    public static HistoryChipsBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root,
                                              boolean attachToRoot)
    {
        /** Inflate the XML layout */
        View rootView = inflater.inflate(2131624330, root, false);

        /** Attach inflated view if requested */
        if (attachToRoot) {
            // Passing false to inflate() still lets root generate layout params; attaching happens
            // only here. attachToRoot true with a null root throws NullPointerException on this
            // call.
            root.addView(rootView);
        }

        /** Bind inflated view hierarchy */
        return bind(rootView);
    }
}
