package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.settings.custom.TextViewCustomFont;

/**
 * View binding for a layout with two icons and two text views.
 *
 * Purpose:
 * - Provides typed access to the views of the layout
 * - Eliminates the need for manual findViewById() calls
 */
public final class DualIconItemBinding implements ViewBinding
{

    /**
     * Root layout (a ConstraintLayout).
     */
    private final ConstraintLayout rootView;

    /**
     * First icon.
     */
    public final ImageView startIcon;

    /**
     * Second icon.
     */
    public final ImageView endIcon;

    /**
     * Primary text label.
     */
    public final TextViewCustomFont primaryText;

    /**
     * Secondary text label.
     */
    public final TextViewCustomFont secondaryText;

    /**
     * Private constructor.
     * Instances are created only via {@link #bind(View)} or {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     *
     * @param rootView       Root layout (ConstraintLayout).
     * @param firstIcon      First icon.
     * @param secondIcon     Second icon.
     * @param mPrimaryText   Primary text view.
     * @param mSecondaryText Secondary text view.
     */
    private DualIconItemBinding(ConstraintLayout rootView,
                                ImageView firstIcon,
                                ImageView secondIcon,
                                TextViewCustomFont mPrimaryText,
                                TextViewCustomFont mSecondaryText)
    {
        // Parameter names differ from field names: firstIcon becomes startIcon, secondIcon becomes
        // endIcon, and the m-prefixed texts become primaryText and secondaryText.
        this.rootView = rootView;
        this.startIcon = firstIcon;
        this.endIcon = secondIcon;
        this.primaryText = mPrimaryText;
        this.secondaryText = mSecondaryText;
    }

    /**
     * Binds an already inflated view hierarchy to the binding object.
     *
     * @param rootView Root view of the inflated layout.
     * @return A fully-bound {@link DualIconItemBinding} instance.
     * @throws NullPointerException if any required view ID is missing.
     */
    @MainThread
    @NonNull
    public static DualIconItemBinding bind(@NonNull View rootView)
    {
        /** Binding: First icon */
        ImageView firstIcon = ViewBindings.findChildViewById(rootView, 2131428292);

        /** Binding: Second icon */
        ImageView secondIcon = ViewBindings.findChildViewById(rootView, 2131428299);

        /** Binding: Primary text */
        TextViewCustomFont primaryText = ViewBindings.findChildViewById(rootView, 2131429198);

        /** Binding: Secondary text */
        TextViewCustomFont secondaryText = ViewBindings.findChildViewById(rootView, 2131429199);

        /**
         * Defensive validation:
         * Resource ID of the first missing view, or 0 when all views are present.
         */
        int missingId;
        // Only the first missing view is reported, in the order the lookups were made. 0 means
        // "none missing" because a resource ID is never 0.
        if (firstIcon == null)          missingId = 2131428292;
        else if (secondIcon == null)    missingId = 2131428299;
        else if (primaryText == null)   missingId = 2131429198;
        else if (secondaryText == null) missingId = 2131429199;
        else                            missingId = 0;

        if (missingId != 0) {
            // The message shows the resource name. getResourceName throws
            // Resources.NotFoundException instead if the ID does not resolve.
            throw new NullPointerException(
                    "Missing required view with ID: " +
                            rootView.getResources().getResourceName(missingId)
            );
        }

        // Both icons are ImageView and both texts are TextViewCustomFont, so swapping arguments of
        // the same type here compiles but binds the wrong views. The cast to ConstraintLayout runs
        // only after validation.
        return new DualIconItemBinding((ConstraintLayout) rootView, firstIcon, secondIcon, primaryText, secondaryText);
    }

    /**
     * Returns the root view of this binding.
     *
     * @return Root ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view passed to bind(), the same instance on every call.
        return rootView;
    }

    /**
     * Inflates the layout and returns its binding.
     *
     * @param inflater    LayoutInflater used to inflate the layout.
     * @param root        Parent ViewGroup.
     * @param attachToRoot Whether to attach inflated view to parent immediately.
     * @return Bound {@link DualIconItemBinding} instance.
     */
    @MainThread
    @NonNull
    public static DualIconItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root,
                                              boolean attachToRoot)
    {
        /** Inflate the XML layout */
        View rootView = inflater.inflate(2131624463, root, false);

        /** Attach inflated view if requested */
        if (attachToRoot) {
            // Because inflate() was called with false, root only supplies layout params; attaching
            // happens here. root must be non-null when attachToRoot is true, or this line throws
            // NullPointerException.
            root.addView(rootView);
        }

        /** Bind inflated view hierarchy */
        return bind(rootView);
    }
}
