/*
 * Gives typed access to the five required children of the fabList layout: a FloatingActionButton,
 * a RecyclerView, a Switch, a TextView and an inner RelativeLayout. bind finds them by id in a
 * fixed order and throws, naming the first missing id, if any is absent; the inflate overloads
 * inflate the layout, optionally attach it, and call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ids.LayoutIds;
import app.ids.ViewIds;

public final class FabListBinding implements ViewBinding {
    private final RelativeLayout root;

    public final FloatingActionButton fab;
    public final RecyclerView recyclerView;
    public final Switch switchToggle;
    public final TextView titleText;
    /**
     * container is found by id among the root's descendants, so it is a different view from the
     * root even though both are RelativeLayouts.
     */
    public final RelativeLayout container;

    private FabListBinding(RelativeLayout root,
                          FloatingActionButton fab,
                          RecyclerView recyclerView,
                          Switch switchToggle,
                          TextView titleText,
                          RelativeLayout container) {
        this.root = root;
        this.fab = fab;
        this.recyclerView = recyclerView;
        this.switchToggle = switchToggle;
        this.titleText = titleText;
        this.container = container;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * id is set before each nested lookup, so on failure it holds exactly the first id not found;
     * for example, with no switchToggle in the layout, fab and recyclerView are found and the
     * message names ViewIds.switchToggle.
     */
    public static FabListBinding bind(View view) {
        int id = ViewIds.fab;
        FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(view, id);
        if (fab != null) {
            id = ViewIds.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = ViewIds.switchToggle;
                Switch switchToggle = (Switch) ViewBindings.findChildViewById(view, id);
                if (switchToggle != null) {
                    id = ViewIds.titleText;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (titleText != null) {
                        id = ViewIds.container;
                        RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                        if (container != null) {
                            // The root cast happens only after all five children were found; a
                            // root of another type fails here with a ClassCastException.
                            return new FabListBinding((RelativeLayout) view,
                                    fab, recyclerView, switchToggle, titleText, container);
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FabListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FabListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout parameters; attaching is done by hand so the returned
        // View is the layout root that bind needs.
        View view = inflater.inflate(LayoutIds.fabList, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
