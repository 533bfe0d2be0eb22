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

/**
 * View binding for a layout with a single text view.
 *
 * Purpose:
 * - Provides typed access to the views of the layout
 * - Eliminates the need for findViewById() calls
 */
public final class SingleTextBinding implements ViewBinding
{
    /**
     * Root layout (a ConstraintLayout).
     */
    private final ConstraintLayout rootView;

    /**
     * The text view of the layout.
     */
    public final TextViewCustomFont text;

    /**
     * Private constructor.
     * Instances are created only via {@link #bind(View)} or {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     *
     * @param rootView Root layout (ConstraintLayout).
     * @param text     The text view.
     */
    private SingleTextBinding(ConstraintLayout rootView,
                              TextViewCustomFont text)
    {
        // text comes from bind() after its null check, so it is never null.
        this.rootView = rootView;
        this.text = text;
    }

    /**
     * Binds an already inflated view hierarchy to the binding object.
     *
     * @param rootView Root view of the inflated layout.
     * @return A fully-bound {@link SingleTextBinding} instance.
     * @throws NullPointerException if the required view ID is missing.
     */
    @MainThread
    @NonNull
    public static SingleTextBinding bind(@NonNull View rootView)
    {
        /** Binding: TextView */
        TextViewCustomFont linker = ViewBindings.findChildViewById(rootView, 2131429081);

        // The layout has a single required child. If it is absent, the message names it through
        // getResourceName, which itself throws Resources.NotFoundException for an unresolvable ID.
        if (linker == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " +
                            rootView.getResources().getResourceName(2131429081)
            );
        }

        // The cast follows the child check, so a root that is not a ConstraintLayout surfaces as
        // ClassCastException only when the text view exists.
        return new SingleTextBinding((ConstraintLayout) rootView, linker);
    }

    /**
     * Returns the root view of this binding.
     *
     * @return Root ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and returns its binding.
     *
     * @param inflater    LayoutInflater used to inflate the layout.
     * @param root        Parent ViewGroup.
     * @param attachToRoot Whether to attach inflated view to parent immediately.
     * @return Bound {@link SingleTextBinding} instance.
     */
    @MainThread
    @NonNull
    public static SingleTextBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root,
                                            boolean attachToRoot)
    {
        /** Inflate the XML layout */
        View rootView = inflater.inflate(2131624334, root, false);

        /** Attach inflated view if requested */
        if (attachToRoot) {
            // inflate() is given false so root only provides layout params; attaching happens
            // here. attachToRoot true with a null root throws NullPointerException.
            root.addView(rootView);
        }

        /** Bind inflated view hierarchy */
        return bind(rootView);
    }
}
