/*
 * Holds typed references to the views of one checked settings row, found by ID under a
 * ConstraintLayout root. The static bind method looks each child up in a fixed order. The first
 * required ID that is absent stops the search and is reported by resource name in a
 * NullPointerException. The card view is the one lookup allowed to return null. The private
 * constructor only stores what bind found, so bind is the only way to get an instance, and getRoot
 * returns the root view that was passed in.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.settings.launcherprefs.ViewIds;
import com.qualalin.settings.custom.CheckedSettingsItem;
import com.qualalin.settings.custom.TextCustomFont;

public final class CheckedItemBinding implements ViewBinding {
    public final View off;
    public final CheckedSettingsItem demo;
    public final TextCustomFont displayTxt;
    public final CheckedSettingsItem primary;
    public final ImageView centerIcon;
    public final FrameLayout guidelineEnd;
    public final TextCustomFont secondLine;
    public final CardView cardSwitchRoot;
    public final TextCustomFont thirdLine;
    public final TextCustomFont topCenterAlt;
    /**
     * Kept private and exposed through getRoot, which returns it as a ConstraintLayout rather than
     * a plain View.
     */
    private final ConstraintLayout rootView;

    private CheckedItemBinding(ConstraintLayout rootView, View off, CheckedSettingsItem demo, TextCustomFont displayTxt, CheckedSettingsItem primary, ImageView centerIcon, FrameLayout guidelineEnd, TextCustomFont secondLine, CardView cardSwitchRoot, TextCustomFont thirdLine, TextCustomFont topCenterAlt) {
        this.rootView = rootView;
        this.off = off;
        this.demo = demo;
        this.displayTxt = displayTxt;
        this.primary = primary;
        this.centerIcon = centerIcon;
        this.guidelineEnd = guidelineEnd;
        this.secondLine = secondLine;
        this.cardSwitchRoot = cardSwitchRoot;
        this.thirdLine = thirdLine;
        this.topCenterAlt = topCenterAlt;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView is a ConstraintLayout with every required child present. The root
     * cast runs only after all lookups succeed, so a missing view is reported before a wrong root
     * class could raise ClassCastException.
     */
    public static CheckedItemBinding bind(View rootView) {
        // Always holds the last required ID tried, so after a break it names the view that was not
        // found.
        int id;
        // Each break leaves this labeled block and falls through to the throw below; normal
        // completion returns from inside the block.
        missingId: {
        id = ViewIds.off;
        View off = ViewBindings.findChildViewById(rootView, id);
        if (off == null) {
            break missingId;
        }
        
        id = ViewIds.demo;
        // findChildViewById is generic, so a view of the wrong class under this ID fails with
        // ClassCastException at this assignment instead of yielding null.
        CheckedSettingsItem demo = ViewBindings.findChildViewById(rootView, id);
        if (demo == null) {
            break missingId;
        }
        
        id = ViewIds.checkedDisplayTxt;
        TextCustomFont displayTxt = ViewBindings.findChildViewById(rootView, id);
        if (displayTxt == null) {
            break missingId;
        }
        
        id = ViewIds.primary;
        CheckedSettingsItem primary = ViewBindings.findChildViewById(rootView, id);
        if (primary == null) {
            break missingId;
        }
        
        id = ViewIds.centerIcon;
        ImageView centerIcon = ViewBindings.findChildViewById(rootView, id);
        if (centerIcon == null) {
            break missingId;
        }
        
        id = ViewIds.guideline_end;
        FrameLayout guidelineEnd = ViewBindings.findChildViewById(rootView, id);
        if (guidelineEnd == null) {
            break missingId;
        }
        
        id = ViewIds.secondLine;
        TextCustomFont secondLine = ViewBindings.findChildViewById(rootView, id);
        if (secondLine == null) {
            break missingId;
        }
        
        // Optional view: may be absent from this layout, so null is allowed
        CardView cardSwitchRoot = ViewBindings.findChildViewById(rootView, ViewIds.lock_screen_card);
        
        // The optional card lookup above did not assign id, so id again tracks only required views
        // from here on.
        id = ViewIds.thirdLine;
        TextCustomFont thirdLine = ViewBindings.findChildViewById(rootView, id);
        if (thirdLine == null) {
            break missingId;
        }
        
        id = ViewIds.topCenterAlt;
        TextCustomFont topCenterAlt = ViewBindings.findChildViewById(rootView, id);
        if (topCenterAlt == null) {
            break missingId;
        }
        
        return new CheckedItemBinding((ConstraintLayout) rootView, off, demo, displayTxt, primary, centerIcon, guidelineEnd, secondLine, cardSwitchRoot, thirdLine, topCenterAlt);
        }
        // getResourceName turns the integer ID into its package:type/entry name for the message.
        // For example, a row lacking thirdLine but holding every other view gets a message naming
        // the thirdLine ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
