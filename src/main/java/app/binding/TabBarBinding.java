/*
 * Binds the tab_bar layout, a ConstraintLayout with a container, a content frame, a title text and
 * an IOSTabView. bind looks the four children up in that order and builds the binding only when
 * all of them exist; otherwise it throws naming the first absent id. Both inflate overloads end in
 * bind, the one-argument form with no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualalin.common.TextViewCustomFont;
import com.qualalin.themes.view.IOSTabView;

import app.res2.IdRes;
import app.res2.LayoutIds;

public final class TabBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final TextViewCustomFont titleText;

    @NonNull
    public final IOSTabView tabView;

    private TabBarBinding(@NonNull ConstraintLayout rootView,
        @NonNull LinearLayout listContainer, @NonNull FrameLayout contentFrame,
        @NonNull TextViewCustomFont titleText, @NonNull IOSTabView tabView) {
        this.rootView = rootView;
        this.listContainer = listContainer;
        this.contentFrame = contentFrame;
        this.titleText = titleText;
        this.tabView = tabView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabBarBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out to the error below.
        int id;
        // Example: with list_container and content_frame present but header_title missing, id
        // equals IdRes.header_title at the break, and tab_view is never searched for.
        missingId: {
            id = IdRes.list_container;
            LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = IdRes.content_frame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = IdRes.header_title;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdRes.tab_view;
            IOSTabView tabView = ViewBindings.findChildViewById(rootView, id);
            if (tabView == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed. The ConstraintLayout cast throws for
            // any other root type.
            return new TabBarBinding((ConstraintLayout) rootView, listContainer, contentFrame,
                titleText, tabView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TabBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabBarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here keeps the returned view the layout root instead of parent. The
        // explicit addView below does the attaching and needs a non-null parent.
        View root = inflater.inflate(LayoutIds.tab_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
