/*
 * Holds typed references to the many controls of a settings detail screen: texts, switches, a
 * slider, a preview image and layout containers, plus a header include wrapped by
 * IconTextItemBinding. There is no inflate method, so callers pass an existing root to bind. bind
 * checks each required child in a fixed order, stops at the first null and throws with that view's
 * id. divider is the one exception: it is looked up without touching id or the chain, so its
 * absence leaves the field null instead of failing the bind.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualalin.settings.custom.TextCustomFont;
import com.qualalin.settingview.view.OsSliderView;
import com.qualalin.settingview.view.OsSwitchView;
import app.settings.launcherprefs.ViewIds;

public final class SettingsDetailBinding implements ViewBinding {
    /**
     * Exposed through getRoot. bind casts the root it receives, so that root must be a
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * Binding for the included header, built from the view found under ViewIds.headerItem.
     */
    public final IconTextItemBinding headerItem;

    public final TextCustomFont titleText;

    public final FrameLayout container;

    public final TextCustomFont subtitleText;

    public final TextCustomFont descriptionText;

    /**
     * Unlike every other field, this may be null after bind, so guard it before use.
     */
    public final View divider;

    /**
     * Required, unlike divider: a missing separator fails the whole bind.
     */
    public final View separator;

    public final OsSwitchView optionSwitch;

    public final TextCustomFont optionLabel;

    public final OsSwitchView extraSwitch;

    public final TextCustomFont extraLabel;

    public final AppCompatImageView previewImage;

    public final FrameLayout previewFrame;

    public final OsSliderView slider;

    public final TextCustomFont sliderLabel;

    /**
     * A ConstraintLayout found among the root's descendants, separate from the root held in
     * rootView.
     */
    public final ConstraintLayout panel;

    public final OsSwitchView toggleSwitch;

    public final OsSwitchView secondToggleSwitch;

    /**
     * Typed as a plain TextView, unlike the other texts here, which are TextCustomFont.
     */
    public final TextView infoText;

    public final TextCustomFont summaryText;

    private SettingsDetailBinding(
            @NonNull
            ConstraintLayout rootView,
            @NonNull
            IconTextItemBinding headerItem,
            @NonNull
            TextCustomFont titleText,
            @NonNull
            FrameLayout container,
            @NonNull
            TextCustomFont subtitleText,
            @NonNull
            TextCustomFont descriptionText,
            @Nullable
            View divider,
            @NonNull
            View separator,
            @NonNull
            OsSwitchView optionSwitch,
            @NonNull
            TextCustomFont optionLabel,
            @NonNull
            OsSwitchView extraSwitch,
            @NonNull
            TextCustomFont extraLabel,
            @NonNull
            AppCompatImageView previewImage,
            @NonNull
            FrameLayout previewFrame,
            @NonNull
            OsSliderView slider,
            @NonNull
            TextCustomFont sliderLabel,
            @NonNull
            ConstraintLayout panel,
            @NonNull
            OsSwitchView toggleSwitch,
            @NonNull
            OsSwitchView secondToggleSwitch,
            @NonNull
            TextView infoText,
            @NonNull
            TextCustomFont summaryText
    ) {
        this.rootView = rootView;
        this.headerItem = headerItem;
        this.titleText = titleText;
        this.container = container;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.divider = divider;
        this.separator = separator;
        this.optionSwitch = optionSwitch;
        this.optionLabel = optionLabel;
        this.extraSwitch = extraSwitch;
        this.extraLabel = extraLabel;
        this.previewImage = previewImage;
        this.previewFrame = previewFrame;
        this.slider = slider;
        this.sliderLabel = sliderLabel;
        this.panel = panel;
        this.toggleSwitch = toggleSwitch;
        this.secondToggleSwitch = secondToggleSwitch;
        this.infoText = infoText;
        this.summaryText = summaryText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsDetailBinding bind(
            @NonNull
            View rootView) {
        // Holds the id of the latest required lookup. The failure path below reads it to name the
        // missing view.
        int id;
        id = ViewIds.headerItem;
        View headerItem = ViewBindings.findChildViewById(rootView, id);
        if (headerItem != null) {
            // The header is wrapped before the remaining checks, so its own checks run first.
            IconTextItemBinding headerItemBinding = IconTextItemBinding.bind(headerItem);
            id = ViewIds.titleText;
            TextCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ViewIds.container;
                FrameLayout container = ViewBindings.findChildViewById(rootView, id);
                if (container != null) {
                    id = ViewIds.subtitleText;
                    TextCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = ViewIds.descriptionText;
                        TextCustomFont descriptionText = ViewBindings.findChildViewById(rootView, id);
                        if (descriptionText != null) {
                            // Optional view: may be absent from some layout variants
                            View divider = ViewBindings.findChildViewById(rootView, ViewIds.divider);
                            // id changes only here, so a missing divider never becomes the
                            // reported id. The chain carries on to separator whether or not
                            // divider was found.
                            id = ViewIds.separator;
                            View separator = ViewBindings.findChildViewById(rootView, id);
                            if (separator != null) {
                                id = ViewIds.optionSwitch;
                                OsSwitchView optionSwitch = ViewBindings.findChildViewById(rootView, id);
                                if (optionSwitch != null) {
                                    id = ViewIds.optionLabel;
                                    TextCustomFont optionLabel = ViewBindings.findChildViewById(rootView, id);
                                    if (optionLabel != null) {
                                        id = ViewIds.extraSwitch;
                                        OsSwitchView extraSwitch = ViewBindings.findChildViewById(rootView, id);
                                        if (extraSwitch != null) {
                                            id = ViewIds.extraLabel;
                                            TextCustomFont extraLabel = ViewBindings.findChildViewById(rootView, id);
                                            if (extraLabel != null) {
                                                id = ViewIds.previewImage;
                                                AppCompatImageView previewImage = ViewBindings.findChildViewById(rootView, id);
                                                if (previewImage != null) {
                                                    id = ViewIds.previewFrame;
                                                    FrameLayout previewFrame = ViewBindings.findChildViewById(rootView, id);
                                                    if (previewFrame != null) {
                                                        id = ViewIds.slider;
                                                        OsSliderView slider = ViewBindings.findChildViewById(rootView, id);
                                                        if (slider != null) {
                                                            id = ViewIds.sliderLabel;
                                                            TextCustomFont sliderLabel = ViewBindings.findChildViewById(rootView, id);
                                                            if (sliderLabel != null) {
                                                                // panel is looked up like any other child and is not
                                                                // the root, even though both are ConstraintLayouts.
                                                                id = ViewIds.panel;
                                                                ConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
                                                                if (panel != null) {
                                                                    id = ViewIds.toggleSwitch;
                                                                    OsSwitchView toggleSwitch = ViewBindings.findChildViewById(rootView, id);
                                                                    if (toggleSwitch != null) {
                                                                        id = ViewIds.secondToggleSwitch;
                                                                        OsSwitchView secondToggleSwitch = ViewBindings.findChildViewById(rootView, id);
                                                                        if (secondToggleSwitch != null) {
                                                                            id = ViewIds.infoText;
                                                                            TextView infoText = ViewBindings.findChildViewById(rootView, id);
                                                                            if (infoText != null) {
                                                                                id = ViewIds.summaryText;
                                                                                TextCustomFont summaryText = ViewBindings.findChildViewById(rootView, id);
                                                                                if (summaryText != null) {
                                                                                    // Reached only when all nineteen required lookups
                                                                                    // succeed. divider is passed through as found,
                                                                                    // possibly null.
                                                                                    return new SettingsDetailBinding((ConstraintLayout) rootView, headerItemBinding, titleText, container, subtitleText, descriptionText, divider, separator, optionSwitch, optionLabel, extraSwitch, extraLabel, previewImage, previewFrame, slider, sliderLabel, panel, toggleSwitch, secondToggleSwitch, infoText, summaryText);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if previewFrame is absent, id equals ViewIds.previewFrame, and slider and every
        // later view are never searched. A missing divider on its own never reaches this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
