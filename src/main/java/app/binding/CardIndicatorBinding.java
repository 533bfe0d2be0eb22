/*
 * Wraps the card_indicator layout, a CardView root holding an IndicatorStepCustom and a
 * RecyclerView, and exposes both as fields. inflate creates the tree and passes its root to bind.
 * bind finds the indicator first and then the list, and constructs the binding only when both
 * exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualalin.themes.icon_studio.view.indicator.IndicatorStepCustom;

import app.res2.IdRes;
import app.res2.LayoutIds;

public final class CardIndicatorBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final IndicatorStepCustom indicator;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private, so instances come only from bind, after both children were found.
     */
    private CardIndicatorBinding(@NonNull CardView rootView,
        @NonNull IndicatorStepCustom indicator, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardIndicatorBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out to the error below.
        int id;
        missingId: {
            id = IdRes.indicator;
            IndicatorStepCustom indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = IdRes.indicator_list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // rootView must itself be a CardView. The cast runs after both lookups, so a wrong
            // root type surfaces as a ClassCastException.
            return new CardIndicatorBinding((CardView) rootView, indicator, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CardIndicatorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is the CardView root, not parent. A given parent
        // only shapes the layout params until the root is added below.
        View root = inflater.inflate(LayoutIds.card_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
