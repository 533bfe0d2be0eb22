/*
 * Binds a ConstraintLayout settings section made of a nested header and six CheckedSettingsItem
 * options. inflate builds the tree from LayoutIds.checkedSettings, optionally attaches it, then
 * calls bind. bind finds the header first, binds it through IconTextItemBinding, and then looks up
 * option1 to option6 in order. The first lookup that returns null ends the chain, and the
 * exception names the id held in the shared local id at that point.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.settings.custom.CheckedSettingsItem;

import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckedSettingsBinding implements ViewBinding {

    private final ConstraintLayout root;
    /**
     * A nested binding over the header view rather than a View. The header's own children are
     * resolved by IconTextItemBinding.bind.
     */
    public final IconTextItemBinding header;
    public final CheckedSettingsItem option1;
    public final CheckedSettingsItem option2;
    public final CheckedSettingsItem option3;
    public final CheckedSettingsItem option4;
    public final CheckedSettingsItem option5;
    public final CheckedSettingsItem option6;

    private CheckedSettingsBinding(ConstraintLayout root, IconTextItemBinding header, CheckedSettingsItem option1, CheckedSettingsItem option2, CheckedSettingsItem option3, CheckedSettingsItem option4, CheckedSettingsItem option5, CheckedSettingsItem option6) {
        this.root = root;
        this.header = header;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.option5 = option5;
        this.option6 = option6;
    }

    public static CheckedSettingsBinding bind(View view) {
        int id;
        IconTextItemBinding header;
        id = ViewIds.header;
        // Kept as a plain View because the field stores the nested binding built from it, not the
        // view itself.
        View headerView = ViewBindings.findChildViewById(view, id);
        if (headerView != null) {
            // Runs before any option is looked up. Anything thrown while binding the header leaves
            // this method before the options are checked.
            header = IconTextItemBinding.bind(headerView);
            CheckedSettingsItem option1;
            id = ViewIds.option1;
            // Options are looked up in order 1 to 6. If option3 and option5 are both missing, only
            // option3 is reported.
            option1 = ViewBindings.findChildViewById(view, id);
            if (option1 != null) {
                CheckedSettingsItem option2;
                id = ViewIds.option2;
                option2 = ViewBindings.findChildViewById(view, id);
                if (option2 != null) {
                    CheckedSettingsItem option3;
                    id = ViewIds.option3;
                    option3 = ViewBindings.findChildViewById(view, id);
                    if (option3 != null) {
                        CheckedSettingsItem option4;
                        id = ViewIds.option4;
                        option4 = ViewBindings.findChildViewById(view, id);
                        if (option4 != null) {
                            CheckedSettingsItem option5;
                            id = ViewIds.option5;
                            option5 = ViewBindings.findChildViewById(view, id);
                            if (option5 != null) {
                                CheckedSettingsItem option6;
                                id = ViewIds.option6;
                                option6 = ViewBindings.findChildViewById(view, id);
                                if (option6 != null) {
                                    // The root cast requires a ConstraintLayout; any other type
                                    // throws ClassCastException.
                                    return new CheckedSettingsBinding((ConstraintLayout) view, header, option1, option2, option3, option4, option5, option6);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each id is assigned right before its check, so id here is the lookup that failed.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    public static CheckedSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. Attachment is done by hand, so bind receives the
        // inflated view and not parent.
        View root = inflater.inflate(LayoutIds.checkedSettings, parent, false);
        // A null parent with attachToParent true fails in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @java.lang.Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
