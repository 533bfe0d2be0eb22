/*
 * Wraps a layout whose root is itself a TextViewCustomFont and gives typed access to that one
 * view. inflate builds the tree from LayoutIds.caption and hands the root to bind, which only
 * casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.res2.LayoutIds;

import com.qualalin.common.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;

public final class CaptionBinding implements ViewBinding {
    @NonNull
    private final TextViewCustomFont rootView;

    private CaptionBinding(@NonNull TextViewCustomFont rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextViewCustomFont getRoot() {
        return rootView;
    }

    @NonNull
    public static CaptionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.caption, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CaptionBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is needed because the root is the only view. A root of any other class
        // fails here with ClassCastException.
        return new CaptionBinding((TextViewCustomFont) rootView);
    }
}
