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

import com.qualalin.common.TextViewCustomFont;
import com.android.launcher3.views.ExpandableLayout;

/**
 * View binding for a layout with a title, an ExpandableLayout and a subtitle.
 *
 * Purpose:
 * - Provides typed access to the views of the layout
 * - Eliminates the need for findViewById() calls
 */
public final class ExpandableSectionBinding implements ViewBinding
{
    /**
     * Root layout of the expandable section.
     */
    private final ConstraintLayout rootView;

    /**
     * Title text of the expandable section.
     */
    public final TextViewCustomFont title;

    /**
     * ExpandableLayout container.
     */
    public final ExpandableLayout expandable;

    /**
     * Subtitle of the expandable section.
     */
    public final TextViewCustomFont subtitle;

    /**
     * The root layout itself, exposed as a public field.
     */
    public final ConstraintLayout content;

    /**
     * Private constructor.
     * Instances are created only via static bind() methods.
     */
    private ExpandableSectionBinding(ConstraintLayout rootView,
                                     TextViewCustomFont linker,
                                     ExpandableLayout expandable,
                                     TextViewCustomFont subtitle,
                                     ConstraintLayout content)
    {
        // bind() passes the same object as rootView and content, so getRoot() and content always
        // return one view.
        this.rootView = rootView;
        // The linker argument is stored as title.
        this.title = linker;
        this.expandable = expandable;
        this.subtitle = subtitle;
        this.content = content;
    }

    /**
     * Binds the given view hierarchy to a new binding instance.
     *
     * @param rootView The root view of the inflated layout
     * @return A fully bound {@link ExpandableSectionBinding} instance
     */
    @MainThread
    @NonNull
    public static ExpandableSectionBinding bind(@NonNull View rootView)
    {
        /** Binding: Title text */
        TextViewCustomFont linker = ViewBindings.findChildViewById(rootView, 2131427531);

        /** Binding: ExpandableLayout container */
        ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, 2131428064);

        /** Binding: Subtitle of the expandable section */
        TextViewCustomFont subTitle = ViewBindings.findChildViewById(rootView, 2131428886);

        /**
         * Defensive validation:
         * Resource ID of the first missing view, or 0 when all views are present.
         */
        int missingId;
        // content is not looked up by ID because it is the root itself. Only the three children
        // can be missing, and only the first missing one, in lookup order, is reported.
        if (linker == null)                 missingId = 2131427531;
        else if (expandableLayout == null)  missingId = 2131428064;
        else if (subTitle == null)          missingId = 2131428886;
        else                                missingId = 0;

        if (missingId != 0) {
            // getResourceName resolves the ID to its name for the message. If the ID cannot be
            // resolved, Resources.NotFoundException is thrown instead of this exception.
            throw new NullPointerException(
                    "Missing required view with ID: " +
                            rootView.getResources().getResourceName(missingId)
            );
        }

        /** The root layout doubles as the content field */
        ConstraintLayout content = (ConstraintLayout) rootView;

        // The cast happens after validation, so a non-ConstraintLayout root fails with
        // ClassCastException only when all children exist. content is passed twice, as root and as
        // the public field.
        return new ExpandableSectionBinding(
                content,
                linker,
                expandableLayout,
                subTitle,
                content
        );
    }

    /**
     * Returns the root view of this binding.
     *
     * @return Root ConstraintLayout
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout without a parent and returns its binding.
     */
    @MainThread
    @NonNull
    public static ExpandableSectionBinding inflate(@NonNull LayoutInflater inflater)
    {
        // With a null parent the inflated root gets no layout params from a parent. attachToRoot
        // false keeps addView from being called on null.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the XML layout and binds it to a new {@link ExpandableSectionBinding} instance.
     *
     * @param inflater    LayoutInflater used to inflate the layout
     * @param root        Parent ViewGroup
     * @param attachToRoot Whether to attach the inflated view to the given parent immediately
     * @return Bound {@link ExpandableSectionBinding} instance
     */
    @MainThread
    @NonNull
    public static ExpandableSectionBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root,
                                                   boolean attachToRoot)
    {
        /** Inflate the XML layout file */
        View rootView = inflater.inflate(2131624332, root, false);

        /** Optionally attach the inflated view to the given root ViewGroup */
        if (attachToRoot) {
            // Attachment is done here rather than by inflate() so that root only supplies layout
            // params when attachToRoot is false. A null root with attachToRoot true throws
            // NullPointerException.
            root.addView(rootView);
        }

        /** Bind the inflated view hierarchy to this binding object */
        return bind(rootView);
    }
}
