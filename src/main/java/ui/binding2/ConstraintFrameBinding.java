/*
 * Wraps a ConstraintLayout root and its single required FrameLayout child. bind finds that child
 * by id, either after inflate or on a view tree the caller already has.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintFrameBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final FrameLayout frame;

    private ConstraintFrameBinding(ConstraintLayout root, FrameLayout frame) {
        this.root = root;
        this.frame = frame;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ConstraintFrameBinding inflate(LayoutInflater inflater) {
        // Passes a null parent with attachToParent false, so the root comes back detached and the
        // inflater has no parent from which to build layout params for it.
        return inflate(inflater, null, false);
    }

    public static ConstraintFrameBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(2131624014, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ConstraintFrameBinding bind(View rootView) {
        // Each lookup stores its id first, so a missing view can be named in the exception.
        int id;
        missingId: {
            id = 2131427814;
            FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131427814);
            if (frame == null) {
                break missingId;
            }

            return new ConstraintFrameBinding((ConstraintLayout) rootView, frame);
        }
        // Reached only when frame is missing; id then holds the FrameLayout's id, which
        // getResourceName turns into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
