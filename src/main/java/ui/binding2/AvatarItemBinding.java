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

import com.google.android.material.imageview.ShapeableImageView;
import com.qualalin.common.TextViewCustomFont;

/**
 * View binding for a layout with a plain view, an avatar image, an icon and two text views.
 *
 * Purpose:
 * - Provides typed access to the views of the layout
 * - Prevents the need for findViewById()
 */
public final class AvatarItemBinding implements ViewBinding
{
    // Root layout
    private final ConstraintLayout rootView;

    // Plain view of the layout
    public final View placeholder;

    // Avatar image
    public final ShapeableImageView avatar;

    // Icon image
    public final ImageView icon;

    // Primary text
    public final TextViewCustomFont title;

    // Secondary text
    public final TextViewCustomFont subtitle;

    /**
     * Private constructor.
     * Instances are created only via {@link #bind(View)} or {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     */
    private AvatarItemBinding(ConstraintLayout rootView,
                              View placeholder,
                              ShapeableImageView avatar,
                              ImageView icon,
                              TextViewCustomFont title,
                              TextViewCustomFont subtitle)
    {
        // No null checks here; bind() rejects every missing view before it calls this constructor,
        // so all fields are non-null.
        this.rootView = rootView;
        this.placeholder = placeholder;
        this.avatar = avatar;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Creates the binding from an already-inflated view.
     *
     * @throws NullPointerException if any required view is missing.
     */
    @MainThread
    @NonNull
    public static AvatarItemBinding bind(@NonNull View rootView)
    {
        // Each lookup searches only the descendants of rootView and returns null when no view
        // there has the ID. This is why every result is checked below.
        View placeholder = ViewBindings.findChildViewById(rootView, 2131427926);

        ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, 2131428248);

        ImageView icon = ViewBindings.findChildViewById(rootView, 2131428249);

        TextViewCustomFont title = ViewBindings.findChildViewById(rootView, 2131428525);

        TextViewCustomFont subtitle = ViewBindings.findChildViewById(rootView, 2131429078);

        // Resource ID of the first missing view, or 0 when all views are present
        int missingId;
        // Only the first missing view is reported, in the same order as the lookups above, even
        // when several are absent. 0 marks "nothing missing" because an Android resource ID is
        // never 0.
        if (placeholder == null)        missingId = 2131427926;
        else if (avatar == null)        missingId = 2131428248;
        else if (icon == null)          missingId = 2131428249;
        else if (title == null)         missingId = 2131428525;
        else if (subtitle == null)      missingId = 2131429078;
        else                            missingId = 0;

        if (missingId != 0) {
            // getResourceName turns the numeric ID into its resource name for the message. It
            // throws Resources.NotFoundException instead if the ID cannot be resolved.
            throw new NullPointerException(
                    "Missing required view with ID: " +
                            rootView.getResources().getResourceName(missingId)
            );
        }

        // The cast runs only after every child is found. A root that is not a ConstraintLayout
        // fails here with ClassCastException, not with the missing-view message.
        return new AvatarItemBinding(
                (ConstraintLayout) rootView,
                placeholder,
                avatar,
                icon,
                title,
                subtitle
        );
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    /**
     * Inflates the layout and returns the binding.
     */
    @MainThread
    @NonNull
    public static AvatarItemBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root,
                                            boolean attachToRoot)
    {
        // Inflate XML
        View rootView = inflater.inflate(2131624328, root, false);

        // Optionally attach to parent
        if (attachToRoot) {
            // The layout is inflated with attachToRoot false so that root only supplies layout
            // params; it is attached here instead. root must be non-null when attachToRoot is
            // true, or this call throws NullPointerException.
            root.addView(rootView);
        }

        // Bind inflated view
        return bind(rootView);
    }
}
