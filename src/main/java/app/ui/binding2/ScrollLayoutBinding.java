/*
 * Inflates or wraps the scroll_layout layout, whose root is a SafeScrollView, and exposes
 * seventeen views from it: one included row bound through IconTextItemBinding and sixteen views
 * found directly. Every one is required. bind visits them in declaration order, and the first
 * absent ID ends the search with a NullPointerException carrying its resource name. Both inflate
 * overloads go through bind, and getRoot returns the scroll view cast at the end of bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;
import com.qualalin.common.TextViewCustomFont;
import com.qualalin.settings.custom.SafeScrollView;
import com.qualalin.settingview.view.OsSwitchView;

public final class ScrollLayoutBinding implements ViewBinding {
    /**
     * Nested binding for the included row; bind fills it before any direct lookup.
     */
    public final IconTextItemBinding clickHead;
    public final FrameLayout entryMonthTitle;
    public final ConstraintLayout entryOffsetMonth;
    public final CardView month;
    public final CardView monthOffset;
    public final ConstraintLayout monthText;
    public final ConstraintLayout monthTitle;
    /**
     * Typed as plain View, so any view class under oval_corner is accepted without a cast failure.
     */
    public final View ovalCorner;
    public final AppCompatImageView imageView8;
    public final ImageView ivAmpmDisplay;
    public final ImageView ivEntryCategory;
    /**
     * Read as a ConstraintLayout, so the view under ivLogo must be that layout class.
     */
    public final ConstraintLayout ivLogo;
    /**
     * Filled from on_switch, while reminderSwitch below comes from reminder_switch; both must be
     * OsSwitchView instances.
     */
    public final OsSwitchView onSwitch;
    public final OsSwitchView reminderSwitch;
    public final ConstraintLayout reminderTitle;
    public final TextViewCustomFont textView8;
    public final TextViewCustomFont tvMontYear;
    /**
     * Typed as SafeScrollView, so getRoot gives callers the scroll view without a further cast.
     */
    private final SafeScrollView rootView;

    private ScrollLayoutBinding(SafeScrollView rootView, IconTextItemBinding clickHead, FrameLayout entryMonthTitle, ConstraintLayout entryOffsetMonth, CardView month, CardView monthOffset, ConstraintLayout monthText, ConstraintLayout monthTitle, View ovalCorner, AppCompatImageView imageView8, ImageView ivAmpmDisplay, ImageView ivEntryCategory, ConstraintLayout ivLogo, OsSwitchView onSwitch, OsSwitchView reminderSwitch, ConstraintLayout reminderTitle, TextViewCustomFont textView8, TextViewCustomFont tvMontYear) {
        this.rootView = rootView;
        this.clickHead = clickHead;
        this.entryMonthTitle = entryMonthTitle;
        this.entryOffsetMonth = entryOffsetMonth;
        this.month = month;
        this.monthOffset = monthOffset;
        this.monthText = monthText;
        this.monthTitle = monthTitle;
        this.ovalCorner = ovalCorner;
        this.imageView8 = imageView8;
        this.ivAmpmDisplay = ivAmpmDisplay;
        this.ivEntryCategory = ivEntryCategory;
        this.ivLogo = ivLogo;
        this.onSwitch = onSwitch;
        this.reminderSwitch = reminderSwitch;
        this.reminderTitle = reminderTitle;
        this.textView8 = textView8;
        this.tvMontYear = tvMontYear;
    }

    @Override
    public SafeScrollView getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attach; the root gets no parent layout params.
     */
    public static ScrollLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScrollLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false whatever the caller asked, because with true the inflater
        // returns the parent and bind would receive the wrong view. The addView below does the
        // attaching instead, and it needs a non-null parent.
        View root = inflater.inflate(LayoutIds.scroll_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Precondition: rootView is a SafeScrollView holding all sixteen direct IDs plus the clickHead
     * include with its three children, each of the declared view class.
     */
    public static ScrollLayoutBinding bind(View rootView) {
        int id;
        missingId: {
        id = ViewIds.clickHead;
        View clickHead = ViewBindings.findChildViewById(rootView, id);
        if (clickHead == null) {
            break missingId;
        }
        // A failure in the nested bind throws from inside that call with the nested child's ID,
        // before any of the lookups below run.
        IconTextItemBinding clickHeadBinding = IconTextItemBinding.bind(clickHead);
        
        id = ViewIds.entryMonthTitle;
        FrameLayout entryMonthTitle = ViewBindings.findChildViewById(rootView, id);
        if (entryMonthTitle == null) {
            break missingId;
        }
        
        id = ViewIds.entryOffsetMonth;
        ConstraintLayout entryOffsetMonth = ViewBindings.findChildViewById(rootView, id);
        if (entryOffsetMonth == null) {
            break missingId;
        }
        
        // Order matters for reporting. For a layout missing both month and textView8, the search
        // stops here at month and the message names only month.
        id = ViewIds.month;
        CardView month = ViewBindings.findChildViewById(rootView, id);
        if (month == null) {
            break missingId;
        }
        
        id = ViewIds.monthOffset;
        CardView monthOffset = ViewBindings.findChildViewById(rootView, id);
        if (monthOffset == null) {
            break missingId;
        }
        
        id = ViewIds.monthText;
        ConstraintLayout monthText = ViewBindings.findChildViewById(rootView, id);
        if (monthText == null) {
            break missingId;
        }
        
        id = ViewIds.monthTitle;
        ConstraintLayout monthTitle = ViewBindings.findChildViewById(rootView, id);
        if (monthTitle == null) {
            break missingId;
        }
        
        // oval_corner is also the ID SettingsScreenBinding2 reads into its one field.
        id = ViewIds.oval_corner;
        View ovalCorner = ViewBindings.findChildViewById(rootView, id);
        if (ovalCorner == null) {
            break missingId;
        }
        
        // The generic lookup casts to AppCompatImageView at this assignment, so a plain ImageView
        // under imageView8 would throw ClassCastException rather than return null.
        id = ViewIds.imageView8;
        AppCompatImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
        if (imageView8 == null) {
            break missingId;
        }
        
        id = ViewIds.ivAmpmDisplay;
        ImageView ivAmpmDisplay = ViewBindings.findChildViewById(rootView, id);
        if (ivAmpmDisplay == null) {
            break missingId;
        }
        
        id = ViewIds.ivEntryCategory;
        ImageView ivEntryCategory = ViewBindings.findChildViewById(rootView, id);
        if (ivEntryCategory == null) {
            break missingId;
        }
        
        id = ViewIds.ivLogo;
        ConstraintLayout ivLogo = ViewBindings.findChildViewById(rootView, id);
        if (ivLogo == null) {
            break missingId;
        }
        
        id = ViewIds.on_switch;
        OsSwitchView onSwitch = ViewBindings.findChildViewById(rootView, id);
        if (onSwitch == null) {
            break missingId;
        }
        
        id = ViewIds.reminder_switch;
        OsSwitchView reminderSwitch = ViewBindings.findChildViewById(rootView, id);
        if (reminderSwitch == null) {
            break missingId;
        }
        
        id = ViewIds.reminderTitle;
        ConstraintLayout reminderTitle = ViewBindings.findChildViewById(rootView, id);
        if (reminderTitle == null) {
            break missingId;
        }
        
        id = ViewIds.textView8;
        TextViewCustomFont textView8 = ViewBindings.findChildViewById(rootView, id);
        if (textView8 == null) {
            break missingId;
        }
        
        id = ViewIds.tvMontYear;
        TextViewCustomFont tvMontYear = ViewBindings.findChildViewById(rootView, id);
        if (tvMontYear == null) {
            break missingId;
        }
        
        // The cast to SafeScrollView comes only after every child is found, so a missing view is
        // reported before a wrong root class.
        return new ScrollLayoutBinding((SafeScrollView) rootView, clickHeadBinding,
                entryMonthTitle, entryOffsetMonth, month, monthOffset, monthText,
                monthTitle, ovalCorner, imageView8, ivAmpmDisplay, ivEntryCategory, ivLogo,
                onSwitch, reminderSwitch, reminderTitle, textView8, tvMontYear);
        }
        // id still holds the direct ID whose lookup failed; failures in the nested bind never
        // reach here because they throw inside that call.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
