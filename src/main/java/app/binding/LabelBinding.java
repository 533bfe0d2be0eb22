/*
 * Wraps the LayoutIds.label layout, whose root is a single TextViewCustomFont with no children to
 * look up. bind only checks for null and casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.res2.LayoutIds;

import com.qualalin.common.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;

public final class LabelBinding implements ViewBinding {
    @NonNull
    private final TextViewCustomFont rootView;

    private LabelBinding(@NonNull TextViewCustomFont rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextViewCustomFont getRoot() {
        return rootView;
    }

    @NonNull
    public static LabelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the returned view is the label itself. addView follows only when
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds.label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LabelBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of another class fails with ClassCastException.
        return new LabelBinding((TextViewCustomFont) rootView);
    }
}
