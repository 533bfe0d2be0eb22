/*
 * Binds a panel ConstraintLayout to a nested toolbar binding and two text views. Unlike the
 * nested-if pattern, each lookup in bind throws right away when its view is missing. The order
 * toolbar, title, subtitle therefore decides which missing view is reported. It has no inflate;
 * callers pass an existing view.
 */
package app.ui.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.settings.custom.TextCustomFont;

import app.settings.launcherprefs.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PanelBinding implements ViewBinding {

    private final ConstraintLayout root;
    /**
     * A nested binding built by CardViewBinding.bind from the view with ViewIds.toolbar.
     */
    public final CardViewBinding toolbar;
    public final TextCustomFont title;
    public final TextCustomFont subtitle;

    private PanelBinding(ConstraintLayout root, CardViewBinding toolbar, TextCustomFont title, TextCustomFont subtitle) {
        this.root = root;
        this.toolbar = toolbar;
        this.title = title;
        this.subtitle = subtitle;
    }

    public static PanelBinding bind(View view) {
        int id;
        CardViewBinding toolbar;
        id = ViewIds.toolbar;
        {
            View cardView = ViewBindings.findChildViewById(view, id);
            if (cardView == null)
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            // Runs before title is looked up, so anything it throws surfaces before the title and
            // subtitle checks.
            toolbar = CardViewBinding.bind(cardView);
        }
        TextCustomFont title;
        {
            // Uses ViewIds.panelTitle, not ViewIds.title.
            id = ViewIds.panelTitle;
            title = ViewBindings.findChildViewById(view, id);
            if (title == null)
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        TextCustomFont subtitle;
        {
            id = ViewIds.panelSubtitle;
            subtitle = ViewBindings.findChildViewById(view, id);
            if (subtitle == null)
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // All three checks have passed here, but the cast still requires a ConstraintLayout root.
        return new PanelBinding((ConstraintLayout) view, toolbar, title, subtitle);
    }

    @java.lang.Override
    public ConstraintLayout getRoot() {
        return root;
    }

}
