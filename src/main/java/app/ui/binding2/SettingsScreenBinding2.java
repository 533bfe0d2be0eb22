/*
 * Wraps an already inflated settings screen whose root is a SafeScrollView and exposes
 * twenty-seven child views: eleven text views, eight switches, six fields typed as plain View and
 * two cards. There is no inflate method, so the caller supplies the inflated root to bind. All
 * twenty-seven lookups are required. bind checks them in declaration order, throws a
 * NullPointerException naming the first absent ID, and casts the root only when every lookup has
 * succeeded.
 */
package app.ui.binding2;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.settings.launcherprefs.ViewIds;
import com.qualalin.settings.custom.SafeScrollView;
import com.qualalin.settings.custom.SwitchView;
import com.qualalin.settings.custom.TextCustomFont;

public final class SettingsScreenBinding2 implements ViewBinding {
    public final TextCustomFont first1;
    public final SwitchView first2;
    public final TextCustomFont second1;
    public final SwitchView second2;
    public final TextCustomFont key1;
    public final SwitchView key2;
    public final TextCustomFont key5;
    public final SwitchView key6;
    /**
     * Filled from ViewIds.oval_corner rather than from an ID of its own name.
     */
    public final View one;
    public final View three;
    public final View four;
    public final View five;
    public final View six;
    public final TextCustomFont tv3;
    public final SwitchView s3;
    public final TextCustomFont key3;
    public final SwitchView key4;
    public final TextCustomFont tv6;
    public final TextCustomFont key7;
    public final SwitchView key8;
    public final TextCustomFont key41;
    /**
     * Uses the lock_screen_card ID, which CheckedItemBinding treats as optional. Here it is
     * required, so bind throws when it is absent.
     */
    public final CardView lockScreenCard;
    public final CardView tvMode;
    public final View innerDiv;
    public final TextCustomFont key42;
    public final TextCustomFont hideAppTxt;
    public final SwitchView hideAppCheck;
    /**
     * Returned by getRoot as a SafeScrollView, so callers need no cast.
     */
    private final SafeScrollView rootView;

    private SettingsScreenBinding2(SafeScrollView rootView, TextCustomFont first1, SwitchView first2, TextCustomFont second1, SwitchView second2, TextCustomFont key1, SwitchView key2, TextCustomFont key5, SwitchView key6, View one, View three, View four, View five, View six, TextCustomFont tv3, SwitchView s3, TextCustomFont key3, SwitchView key4, TextCustomFont tv6, TextCustomFont key7, SwitchView key8, TextCustomFont key41, CardView lockScreenCard, CardView tvMode, View innerDiv, TextCustomFont key42, TextCustomFont hideAppTxt, SwitchView hideAppCheck) {
        this.rootView = rootView;
        this.first1 = first1;
        this.first2 = first2;
        this.second1 = second1;
        this.second2 = second2;
        this.key1 = key1;
        this.key2 = key2;
        this.key5 = key5;
        this.key6 = key6;
        this.one = one;
        this.three = three;
        this.four = four;
        this.five = five;
        this.six = six;
        this.tv3 = tv3;
        this.s3 = s3;
        this.key3 = key3;
        this.key4 = key4;
        this.tv6 = tv6;
        this.key7 = key7;
        this.key8 = key8;
        this.key41 = key41;
        this.lockScreenCard = lockScreenCard;
        this.tvMode = tvMode;
        this.innerDiv = innerDiv;
        this.key42 = key42;
        this.hideAppTxt = hideAppTxt;
        this.hideAppCheck = hideAppCheck;
    }

    @Override
    public SafeScrollView getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView is a SafeScrollView holding all twenty-seven IDs with the declared
     * view classes. For example, if key3 and hideAppCheck were both absent, the search would stop
     * at key3, the sixteenth lookup, and the message would name key3 only.
     */
    public static SettingsScreenBinding2 bind(View rootView) {
        // Reassigned before every required lookup; it is the only value carried out of the labeled
        // block.
        int id;
        missingId: {
        id = ViewIds.first1;
        TextCustomFont first1 = ViewBindings.findChildViewById(rootView, id);
        if (first1 == null) {
            break missingId;
        }
        
        id = ViewIds.first2;
        // The generic lookup casts to SwitchView here, so a view of another class under first2
        // throws ClassCastException instead of returning null.
        SwitchView first2 = ViewBindings.findChildViewById(rootView, id);
        if (first2 == null) {
            break missingId;
        }
        
        id = ViewIds.second1;
        TextCustomFont second1 = ViewBindings.findChildViewById(rootView, id);
        if (second1 == null) {
            break missingId;
        }
        
        id = ViewIds.second2;
        SwitchView second2 = ViewBindings.findChildViewById(rootView, id);
        if (second2 == null) {
            break missingId;
        }
        
        id = ViewIds.key1;
        TextCustomFont key1 = ViewBindings.findChildViewById(rootView, id);
        if (key1 == null) {
            break missingId;
        }
        
        id = ViewIds.key2;
        SwitchView key2 = ViewBindings.findChildViewById(rootView, id);
        if (key2 == null) {
            break missingId;
        }
        
        id = ViewIds.key5;
        TextCustomFont key5 = ViewBindings.findChildViewById(rootView, id);
        if (key5 == null) {
            break missingId;
        }
        
        id = ViewIds.key6;
        SwitchView key6 = ViewBindings.findChildViewById(rootView, id);
        if (key6 == null) {
            break missingId;
        }
        
        // Reads oval_corner, the same ID that ScrollLayoutBinding stores as ovalCorner; as a plain
        // View it accepts any view class.
        id = ViewIds.oval_corner;
        View one = ViewBindings.findChildViewById(rootView, id);
        if (one == null) {
            break missingId;
        }
        
        id = ViewIds.three;
        View three = ViewBindings.findChildViewById(rootView, id);
        if (three == null) {
            break missingId;
        }
        
        id = ViewIds.four;
        View four = ViewBindings.findChildViewById(rootView, id);
        if (four == null) {
            break missingId;
        }
        
        id = ViewIds.five;
        View five = ViewBindings.findChildViewById(rootView, id);
        if (five == null) {
            break missingId;
        }
        
        id = ViewIds.six;
        View six = ViewBindings.findChildViewById(rootView, id);
        if (six == null) {
            break missingId;
        }
        
        id = ViewIds.tv3;
        TextCustomFont tv3 = ViewBindings.findChildViewById(rootView, id);
        if (tv3 == null) {
            break missingId;
        }
        
        id = ViewIds.s3;
        SwitchView s3 = ViewBindings.findChildViewById(rootView, id);
        if (s3 == null) {
            break missingId;
        }
        
        id = ViewIds.key3;
        TextCustomFont key3 = ViewBindings.findChildViewById(rootView, id);
        if (key3 == null) {
            break missingId;
        }
        
        id = ViewIds.key4;
        SwitchView key4 = ViewBindings.findChildViewById(rootView, id);
        if (key4 == null) {
            break missingId;
        }
        
        id = ViewIds.tv6;
        TextCustomFont tv6 = ViewBindings.findChildViewById(rootView, id);
        if (tv6 == null) {
            break missingId;
        }
        
        id = ViewIds.key7;
        TextCustomFont key7 = ViewBindings.findChildViewById(rootView, id);
        if (key7 == null) {
            break missingId;
        }
        
        id = ViewIds.key8;
        SwitchView key8 = ViewBindings.findChildViewById(rootView, id);
        if (key8 == null) {
            break missingId;
        }
        
        id = ViewIds.key41;
        TextCustomFont key41 = ViewBindings.findChildViewById(rootView, id);
        if (key41 == null) {
            break missingId;
        }
        
        id = ViewIds.lock_screen_card;
        CardView lockScreenCard = ViewBindings.findChildViewById(rootView, id);
        if (lockScreenCard == null) {
            break missingId;
        }
        
        // The view under tv_mode must be a CardView; any other class throws ClassCastException at
        // this assignment.
        id = ViewIds.tv_mode;
        CardView tvMode = ViewBindings.findChildViewById(rootView, id);
        if (tvMode == null) {
            break missingId;
        }
        
        // Typed as plain View, so only presence is checked for inner_div.
        id = ViewIds.inner_div;
        View innerDiv = ViewBindings.findChildViewById(rootView, id);
        if (innerDiv == null) {
            break missingId;
        }
        
        id = ViewIds.key42;
        TextCustomFont key42 = ViewBindings.findChildViewById(rootView, id);
        if (key42 == null) {
            break missingId;
        }
        
        id = ViewIds.hide_app_txt;
        TextCustomFont hideAppTxt = ViewBindings.findChildViewById(rootView, id);
        if (hideAppTxt == null) {
            break missingId;
        }
        
        id = ViewIds.hide_app_check;
        SwitchView hideAppCheck = ViewBindings.findChildViewById(rootView, id);
        if (hideAppCheck == null) {
            break missingId;
        }
        
        // Every lookup succeeded. The root cast is the last point that can fail, with
        // ClassCastException if the root is not a SafeScrollView.
        return new SettingsScreenBinding2((SafeScrollView) rootView, first1, first2, second1, second2, key1, key2, key5, key6, one, three, four, five, six, tv3, s3, key3, key4, tv6, key7, key8, key41, lockScreenCard, tvMode, innerDiv, key42, hideAppTxt, hideAppCheck);
        }
        // id still holds the first required ID that returned null, and its resource name becomes
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
