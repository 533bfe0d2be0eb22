/*
 * Wraps the detailHeader layout's views in a holder of typed references. inflate builds the layout
 * from LayoutIds.detailHeader, and bind resolves each required child in order, returning the
 * holder or throwing with the first missing id. Two children, settingsScreen and searchBar, are
 * included layouts. Each is wrapped by its own binding class as soon as its view is found. The
 * root is also exposed a second time as the public rootLayout field.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualalin.settings.custom.TextCustomFont;
import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;

public final class DetailHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextCustomFont detailText;

    public final ImageView headerImage;

    public final SettingsScreenBinding settingsScreen;

    /**
     * Same object as rootView. bind passes the one cast root for both constructor arguments.
     */
    public final ConstraintLayout rootLayout;

    public final SearchBarBinding searchBar;

    public final LinearLayout detailContent;

    private DetailHeaderBinding(
            @NonNull
            ConstraintLayout rootView,
            @NonNull
            TextCustomFont detailText,
            @NonNull
            ImageView headerImage,
            @NonNull
            SettingsScreenBinding settingsScreen,
            @NonNull
            ConstraintLayout rootLayout,
            @NonNull
            SearchBarBinding searchBar,
            @NonNull
            LinearLayout detailContent
    ) {
        this.rootView = rootView;
        this.detailText = detailText;
        this.headerImage = headerImage;
        this.settingsScreen = settingsScreen;
        this.rootLayout = rootLayout;
        this.searchBar = searchBar;
        this.detailContent = detailContent;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailHeaderBinding inflate(
            @NonNull
            LayoutInflater inflater,
            @Nullable
            ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the view is never added twice, while parent still supplies
        // layout params. If attachToParent is true, parent must be non-null, or addView fails.
        View root = inflater.inflate(LayoutIds.detailHeader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailHeaderBinding bind(
            @NonNull
            View rootView) {
        int id;
        id = ViewIds.detailText;
        TextCustomFont detailText = ViewBindings.findChildViewById(rootView, id);
        if (detailText != null) {
            id = ViewIds.headerImage;
            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage != null) {
                id = ViewIds.settingsScreen;
                View settingsScreen = ViewBindings.findChildViewById(rootView, id);
                if (settingsScreen != null) {
                    // The settings screen is wrapped immediately, before the remaining lookups, so
                    // its own checks run ahead of the searchBar and detailContent checks.
                    SettingsScreenBinding settingsScreenBinding = SettingsScreenBinding.bind(settingsScreen);
                    // The cast happens mid-chain. A root that is not a ConstraintLayout throws a
                    // ClassCastException here, before searchBar is even looked up.
                    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                    id = ViewIds.searchBar;
                    View searchBar = ViewBindings.findChildViewById(rootView, id);
                    if (searchBar != null) {
                        SearchBarBinding searchBarBinding = SearchBarBinding.bind(searchBar);
                        id = ViewIds.detailContent;
                        LinearLayout detailContent = ViewBindings.findChildViewById(rootView, id);
                        if (detailContent != null) {
                            return new DetailHeaderBinding(rootLayout, detailText, headerImage, settingsScreenBinding, rootLayout, searchBarBinding, detailContent);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id then holds that view's id. For example,
        // it equals ViewIds.searchBar when the search bar include is absent, and detailContent is
        // never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
