/*
 * Inflates or wraps the fragment_host layout and exposes its two required children, a FrameLayout
 * and a FragmentContainerView, next to its ConstraintLayout root. Both inflate overloads end in
 * bind, which looks the children up in order and throws a NullPointerException naming the first
 * absent ID.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;

public final class FragmentHostBinding implements ViewBinding {
    public final FrameLayout dynamicUpgrade;
    public final FragmentContainerView fragmentContainerView;
    private final ConstraintLayout rootView;

    private FragmentHostBinding(ConstraintLayout rootView, FrameLayout dynamicUpgrade, FragmentContainerView fragmentContainerView) {
        this.rootView = rootView;
        this.dynamicUpgrade = dynamicUpgrade;
        this.fragmentContainerView = fragmentContainerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach, so the root gets no layout params from a parent.
     */
    public static FragmentHostBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentHostBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent lets the inflater build matching layout params, while false keeps the call
        // returning the inflated root instead of the parent. Attaching is then done by hand, so a
        // true attachToParent needs a non-null parent or addView throws.
        View root = inflater.inflate(LayoutIds.fragment_host, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child is still reported even though the root
        // is already in the parent.
        return bind(root);
    }

    public static FragmentHostBinding bind(View rootView) {
        int id;
        missingId: {
        // Set before each lookup so the throw below names whichever one failed.
        id = ViewIds.hostDynamicUpgrade;
        FrameLayout dynamicUpgrade = ViewBindings.findChildViewById(rootView, id);
        if (dynamicUpgrade == null) {
            break missingId;
        }
        
        id = ViewIds.fragmentContainerView;
        FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainerView == null) {
            break missingId;
        }
        
        // The root cast comes last; a root of another class fails here with ClassCastException.
        return new FragmentHostBinding((ConstraintLayout) rootView, dynamicUpgrade, fragmentContainerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
