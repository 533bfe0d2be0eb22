/*
 * Gives typed access to the linear_section layout: four custom-font texts, two images and an
 * options LinearLayout. inflate creates the tree and passes the root to bind. bind resolves all
 * seven children in a fixed order and throws at the first one missing, naming its ID. Unlike the
 * other bindings in this package, the root is kept as a plain View and never cast, so any root
 * type is accepted.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualalin.common.TextViewCustomFont;

import app.res2.IdRes;
import app.res2.LayoutIds;

public final class LinearSectionBinding implements ViewBinding {
    /**
     * Declared as View rather than a layout class. bind therefore stores whatever root it is
     * given, and getRoot returns it without any cast.
     */
    @NonNull private final View rootView;

    @NonNull public final TextViewCustomFont titleText;

    @NonNull public final TextViewCustomFont messageText;

    @NonNull public final TextViewCustomFont noteText;

    @NonNull public final ImageView startImage;

    @NonNull public final ImageView endImage;

    @NonNull public final LinearLayout optionsLayout;

    @NonNull public final TextViewCustomFont subtitleText;

    private LinearSectionBinding(@NonNull View rootView, @NonNull TextViewCustomFont titleText,
                                 @NonNull TextViewCustomFont messageText,
                                 @NonNull TextViewCustomFont noteText,
                                 @NonNull ImageView startImage, @NonNull ImageView endImage,
                                 @NonNull LinearLayout optionsLayout,
                                 @NonNull TextViewCustomFont subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.messageText = messageText;
        this.noteText = noteText;
        this.startImage = startImage;
        this.endImage = endImage;
        this.optionsLayout = optionsLayout;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearSectionBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent contributes layout params only; the explicit addView below does the
        // attaching. This keeps bind working on the layout's own root rather than on the parent.
        View root = inflater.inflate(LayoutIds.linear_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinearSectionBinding bind(@NonNull View rootView) {
        int id;
        // The children are checked in this order: title, message, note, start image, end image,
        // options layout, subtitle. The first null result ends the block with id still set to that
        // child's ID. For example, a layout lacking only note_text is reported as missing
        // note_text, even if subtitle_text were also absent.
        missingId: {
            id = IdRes.title_text;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdRes.message_text;
            TextViewCustomFont messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = IdRes.note_text;
            TextViewCustomFont noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = IdRes.start_image;
            ImageView startImage = ViewBindings.findChildViewById(rootView, id);
            if (startImage == null) {
                break missingId;
            }

            id = IdRes.end_image;
            ImageView endImage = ViewBindings.findChildViewById(rootView, id);
            if (endImage == null) {
                break missingId;
            }

            id = IdRes.options_layout;
            LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (optionsLayout == null) {
                break missingId;
            }

            id = IdRes.subtitle_text;
            TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // No cast is applied to rootView here. Once all seven children are found, construction
            // cannot fail on the root's type.
            return new LinearSectionBinding(rootView, titleText, messageText, noteText, startImage, endImage,
                    optionsLayout, subtitleText);
        }
        // Only the break path reaches this point, so id is the first child whose lookup returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
