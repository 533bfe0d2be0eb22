/*
 * Binds the two_text layout, a ConstraintLayout with two custom-font text views. bind finds
 * first_text and then second_text and constructs the binding only when both exist; otherwise it
 * throws a NullPointerException with the absent one's resource name. inflate builds the tree and
 * calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualalin.common.TextViewCustomFont;

import app.res2.IdRes;
import app.res2.LayoutIds;

public final class TwoTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextViewCustomFont firstText;

    @NonNull
    public final TextViewCustomFont secondText;

    /**
     * Private, so only bind creates instances, after its null checks.
     */
    private TwoTextBinding(@NonNull ConstraintLayout rootView,
        @NonNull TextViewCustomFont firstText, @NonNull TextViewCustomFont secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoTextBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out to the error below.
        int id;
        // If both texts are missing, the first break fires with id equal to IdRes.first_text, so
        // only first_text is reported.
        missingId: {
            id = IdRes.first_text;
            TextViewCustomFont firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = IdRes.second_text;
            TextViewCustomFont secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            return new TwoTextBinding((ConstraintLayout) rootView, firstText, secondText);
        }
        // The name is looked up through the root view's Resources, so it is resolved in that
        // view's context.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TwoTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind gets the layout root. Attaching follows only when
        // requested and requires a non-null parent.
        View root = inflater.inflate(LayoutIds.two_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
