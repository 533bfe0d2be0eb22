/*
 * Inflates or wraps the frame_container layout and checks for its single required child, a
 * FrameLayout, under a ConstraintLayout root. The inflate overloads delegate to bind, which throws
 * a NullPointerException naming the ID when the child is absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;

public final class FrameContainerBinding implements ViewBinding {
    public final FrameLayout dynamicUpgrade;
    private final ConstraintLayout rootView;

    private FrameContainerBinding(ConstraintLayout rootView, FrameLayout dynamicUpgrade) {
        this.rootView = rootView;
        this.dynamicUpgrade = dynamicUpgrade;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FrameContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FrameContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached and then added by hand only when asked, so a null parent works only
        // with attachToParent false.
        View root = inflater.inflate(LayoutIds.frame_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FrameContainerBinding bind(View rootView) {
        int id;
        missingId: {
        // Only one ID is checked, so the labeled block exits either by returning below or through
        // this single break.
        id = ViewIds.dynamicUpgrade;
        FrameLayout dynamicUpgrade = ViewBindings.findChildViewById(rootView, id);
        if (dynamicUpgrade == null) {
            break missingId;
        }
        
        return new FrameContainerBinding((ConstraintLayout) rootView, dynamicUpgrade);
        }
        // Reached only when dynamicUpgrade is missing, and id still holds that view's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
