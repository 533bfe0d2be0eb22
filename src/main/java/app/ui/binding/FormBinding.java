/*
 * Binds the eight required children of the form layout to public final fields: save and cancel
 * buttons, name and email inputs, three radio buttons and a RadioGroup. bind resolves each id in
 * order and stops at the first one absent, throwing a NullPointerException that carries its
 * resource name. Both inflate overloads inflate the form layout and always end in bind, so no
 * binding exists without all eight views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.LayoutIds;
import app.ids.ViewIds;

public final class FormBinding implements ViewBinding {
    private final LinearLayout root;

    public final Button saveButton;
    public final Button cancelButton;
    public final EditText nameInput;
    public final EditText emailInput;
    public final RadioButton optionOne;
    public final RadioButton optionTwo;
    public final RadioButton optionThree;
    /**
     * optionGroup is fetched by its own id like the buttons; bind does not check that the three
     * radio buttons sit inside this group.
     */
    public final RadioGroup optionGroup;

    private FormBinding(LinearLayout root,
                        Button saveButton,
                        Button cancelButton,
                        EditText nameInput,
                        EditText emailInput,
                        RadioButton optionOne,
                        RadioButton optionTwo,
                        RadioButton optionThree,
                        RadioGroup optionGroup) {
        this.root = root;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionGroup = optionGroup;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Lookups run from saveButton first to optionGroup last; the group is checked after its
     * buttons, so a layout missing both optionThree and optionGroup reports optionThree.
     */
    public static FormBinding bind(View view) {
        int id = ViewIds.saveButton;
        Button saveButton = (Button) ViewBindings.findChildViewById(view, id);
        if (saveButton != null) {
            id = ViewIds.cancelButton;
            Button cancelButton = (Button) ViewBindings.findChildViewById(view, id);
            if (cancelButton != null) {
                id = ViewIds.nameInput;
                // The EditText casts accept any EditText subclass at those ids; any other widget
                // type there causes a ClassCastException.
                EditText nameInput = (EditText) ViewBindings.findChildViewById(view, id);
                if (nameInput != null) {
                    id = ViewIds.emailInput;
                    EditText emailInput = (EditText) ViewBindings.findChildViewById(view, id);
                    if (emailInput != null) {
                        id = ViewIds.optionOne;
                        RadioButton optionOne = (RadioButton) ViewBindings.findChildViewById(view, id);
                        if (optionOne != null) {
                            id = ViewIds.optionTwo;
                            RadioButton optionTwo = (RadioButton) ViewBindings.findChildViewById(view, id);
                            if (optionTwo != null) {
                                id = ViewIds.optionThree;
                                RadioButton optionThree = (RadioButton) ViewBindings.findChildViewById(view, id);
                                if (optionThree != null) {
                                    id = ViewIds.optionGroup;
                                    RadioGroup optionGroup = (RadioGroup) ViewBindings.findChildViewById(view, id);
                                    if (optionGroup != null) {
                                        // The root must be a LinearLayout; this cast is reached
                                        // only when all eight lookups succeeded.
                                        return new FormBinding((LinearLayout) view,
                                                saveButton, cancelButton, nameInput, emailInput,
                                                optionOne, optionTwo, optionThree, optionGroup);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The id left over from the failed lookup is turned into its resource name for the
        // message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With no parent, the form root's layout attributes produce no layout parameters, and the root
     * is left unattached for the caller to add.
     */
    public static FormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.form, parent, false);
        // Setting attachToParent to true requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
