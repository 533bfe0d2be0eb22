/*
 * Gives typed, non-null access to the views of the LayoutIds.color_picker_card layout, whose root
 * is a CardView. inflate builds the tree, optionally attaches it, and passes the root to bind.
 * bind looks up seven children by ID in a fixed order and passes them to the private constructor.
 * The first lookup that returns null ends the sequence with a NullPointerException naming that ID,
 * so a returned binding always holds every view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.LightnessSlider;
import com.qualalin.common.TextViewCustomFont;

import app.res2.IdRes;
import app.res2.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ColorPickerCardBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextViewCustomFont titleText;

    /**
     * Looked up under IdRes.heading_text, not under a subtitle ID.
     */
    @NonNull
    public final TextViewCustomFont subtitleText;

    @NonNull
    public final ColorPickerView colorPicker;

    @NonNull
    public final EditText hexInput;

    @NonNull
    public final TextViewCustomFont labelText;

    @NonNull
    public final TextViewCustomFont valueText;

    @NonNull
    public final LightnessSlider brightnessSlider;

    private ColorPickerCardBinding(@NonNull CardView rootView,
        @NonNull TextViewCustomFont titleText, @NonNull TextViewCustomFont subtitleText,
        @NonNull ColorPickerView colorPicker, @NonNull EditText hexInput,
        @NonNull TextViewCustomFont labelText, @NonNull TextViewCustomFont valueText,
        @NonNull LightnessSlider brightnessSlider) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.colorPicker = colorPicker;
        this.hexInput = hexInput;
        this.labelText = labelText;
        this.valueText = valueText;
        this.brightnessSlider = brightnessSlider;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ColorPickerCardBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater apply the parent's layout
        // params to the root without adding it. The explicit addView attaches the root only when
        // asked, and bind runs on the same root either way.
        View root = inflater.inflate(LayoutIds.color_picker_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ColorPickerCardBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup, so when a lookup fails it still holds the ID of the
        // missing view for the error message after the labelled block.
        int id;
        missingId: {
            id = IdRes.card_title;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                // break missingId skips the return and jumps straight to the throw below, so none
                // of the later lookups are attempted.
                break missingId;
            }

            id = IdRes.heading_text;
            TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = IdRes.color_picker;
            ColorPickerView colorPicker = ViewBindings.findChildViewById(rootView, id);
            if (colorPicker == null) {
                break missingId;
            }

            id = IdRes.hex_input;
            EditText hexInput = ViewBindings.findChildViewById(rootView, id);
            if (hexInput == null) {
                break missingId;
            }

            id = IdRes.label_text;
            TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = IdRes.color_value_text;
            TextViewCustomFont valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = IdRes.lightness_slider;
            LightnessSlider brightnessSlider = ViewBindings.findChildViewById(rootView, id);
            if (brightnessSlider == null) {
                break missingId;
            }

            // The root is cast without a check. A root that is not a CardView raises
            // ClassCastException here instead of the missing-view error.
            return new ColorPickerCardBinding((CardView) rootView, titleText, subtitleText, colorPicker,
                hexInput, labelText, valueText, brightnessSlider);
        }
        // Example: if the hex_input view is absent, id is IdRes.hex_input when the break happens.
        // The message then ends with that ID's resource name as returned by getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
