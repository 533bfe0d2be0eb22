/*
 * Binds a scrolling settings screen, rooted at a SafeNestedScrollView, to thirty-one typed
 * children. These are twenty SettingsItem rows, four TextViewCustomFont labels, several layout
 * containers, a CrossView, a CardView and a nested HeaderBinding. bind looks them up one by one in
 * a fixed order through nested null checks, binds the header view through HeaderBinding.bind when
 * it is reached, and builds the binding only after every lookup succeeds. The shared local id
 * always holds the last id tried, so a failure anywhere in the chain throws with that view's name.
 * It has no inflate, so callers supply an already inflated view.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.common.TextViewCustomFont;
import com.qualalin.cross.views.CrossView;
import com.qualalin.settings.custom.SafeNestedScrollView;
import com.qualalin.settings.custom.SettingsItem;

import app.settings.launcherprefs.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsScreenBinding implements ViewBinding {

    /**
     * The scroll view passed to bind and returned by getRoot. The cast in bind requires this type
     * or a subclass.
     */
    private final SafeNestedScrollView root;

    /**
     * setting1 is the first lookup, so on a screen missing several rows this one is reported
     * before any other.
     */
    public final SettingsItem setting1;

    public final SettingsItem setting2;

    /**
     * A label found by ViewIds.title1. The four titles are TextViewCustomFont, a different class
     * from the TextCustomFont used by the other bindings here.
     */
    public final TextViewCustomFont title1;

    public final SettingsItem setting3;

    public final SettingsItem setting4;

    public final SettingsItem setting5;

    public final SettingsItem setting6;

    /**
     * Found by ViewIds.cross and typed as CrossView; bind only checks that it exists.
     */
    public final CrossView cross;

    /**
     * container1 and container2 are LinearLayouts, while layout is a ConstraintLayout. A view of
     * another class carrying the same id throws ClassCastException at the assignment in bind, not
     * the missing-view exception.
     */
    public final LinearLayout container1;

    /**
     * Filled from ViewIds.subtitle in bind, not from an id named after the field.
     */
    public final TextViewCustomFont title2;

    public final SettingsItem setting7;

    /**
     * Filled from ViewIds.title3.
     */
    public final TextViewCustomFont title3;

    public final SettingsItem setting8;

    public final SettingsItem setting9;

    public final SettingsItem setting10;

    /**
     * A ConstraintLayout found by ViewIds.layout.
     */
    public final ConstraintLayout layout;

    public final SettingsItem setting11;

    /**
     * Found by ViewIds.settingsCard rather than ViewIds.card.
     */
    public final CardView card;

    public final SettingsItem setting12;

    public final LinearLayout container2;

    /**
     * A FrameLayout found by ViewIds.frame, looked up after container2.
     */
    public final FrameLayout frame;

    public final SettingsItem setting13;

    public final SettingsItem setting14;

    public final SettingsItem setting15;

    public final SettingsItem setting16;

    public final SettingsItem setting17;

    /**
     * Holds a full HeaderBinding, so its five looked-up children must also be present under the
     * header view.
     */
    public final HeaderBinding header;

    public final SettingsItem setting18;

    /**
     * Filled from ViewIds.label.
     */
    public final TextViewCustomFont title4;

    public final SettingsItem setting19;

    public final SettingsItem setting20;

    /**
     * Private, so bind is the only way to build an instance. bind calls it only after every
     * argument has been checked for null.
     */
    private SettingsScreenBinding(SafeNestedScrollView root, SettingsItem setting1,
            SettingsItem setting2, TextViewCustomFont title1, SettingsItem setting3,
            SettingsItem setting4, SettingsItem setting5, SettingsItem setting6, CrossView cross,
            LinearLayout container1, TextViewCustomFont title2, SettingsItem setting7,
            TextViewCustomFont title3, SettingsItem setting8, SettingsItem setting9,
            SettingsItem setting10, ConstraintLayout layout, SettingsItem setting11, CardView card,
            SettingsItem setting12, LinearLayout container2, FrameLayout frame, SettingsItem setting13,
            SettingsItem setting14, SettingsItem setting15, SettingsItem setting16,
            SettingsItem setting17, HeaderBinding header, SettingsItem setting18,
            TextViewCustomFont title4, SettingsItem setting19, SettingsItem setting20) {
        this.root = root;
        this.setting1 = setting1;
        this.setting2 = setting2;
        this.title1 = title1;
        this.setting3 = setting3;
        this.setting4 = setting4;
        this.setting5 = setting5;
        this.setting6 = setting6;
        this.cross = cross;
        this.container1 = container1;
        this.title2 = title2;
        this.setting7 = setting7;
        this.title3 = title3;
        this.setting8 = setting8;
        this.setting9 = setting9;
        this.setting10 = setting10;
        this.layout = layout;
        this.setting11 = setting11;
        this.card = card;
        this.setting12 = setting12;
        this.container2 = container2;
        this.frame = frame;
        this.setting13 = setting13;
        this.setting14 = setting14;
        this.setting15 = setting15;
        this.setting16 = setting16;
        this.setting17 = setting17;
        this.header = header;
        this.setting18 = setting18;
        this.title4 = title4;
        this.setting19 = setting19;
        this.setting20 = setting20;
    }

    /**
     * Looks up each child with findChildViewById, which returns null when no view under the root
     * carries the id. Each null skips every later lookup and falls through to the error path at
     * the bottom.
     */
    public static SettingsScreenBinding bind(View view) {
        int id;
        SettingsItem setting1;
        // id is reassigned before every lookup. This assign-then-check order is what lets the
        // final message name the failed view.
        id = ViewIds.setting1;
        setting1 = ViewBindings.findChildViewById(view, id);
        if (setting1 != null) {
            SettingsItem setting2;
            id = ViewIds.setting2;
            setting2 = ViewBindings.findChildViewById(view, id);
            if (setting2 != null) {
                TextViewCustomFont title1;
                id = ViewIds.title1;
                // The first text label. A view with this id that is not a TextViewCustomFont fails
                // the implicit cast here with ClassCastException.
                title1 = ViewBindings.findChildViewById(view, id);
                if (title1 != null) {
                    SettingsItem setting3;
                    id = ViewIds.setting3;
                    setting3 = ViewBindings.findChildViewById(view, id);
                    if (setting3 != null) {
                        SettingsItem setting4;
                        id = ViewIds.setting4;
                        // Rows setting3 to setting6 are checked in sequence right after title1, so
                        // the first missing row among them is the one reported.
                        setting4 = ViewBindings.findChildViewById(view, id);
                        if (setting4 != null) {
                            SettingsItem setting5;
                            id = ViewIds.setting5;
                            setting5 = ViewBindings.findChildViewById(view, id);
                            if (setting5 != null) {
                                SettingsItem setting6;
                                id = ViewIds.setting6;
                                setting6 = ViewBindings.findChildViewById(view, id);
                                if (setting6 != null) {
                                    CrossView cross;
                                    id = ViewIds.cross;
                                    // The only CrossView on the screen; it is checked for presence
                                    // only.
                                    cross = ViewBindings.findChildViewById(view, id);
                                    if (cross != null) {
                                        LinearLayout container1;
                                        id = ViewIds.container1;
                                        container1 = ViewBindings.findChildViewById(view, id);
                                        if (container1 != null) {
                                            TextViewCustomFont title2;
                                            // The second title uses the shared ViewIds.subtitle.
                                            // HeaderBinding.bind also uses that id, but it
                                            // searches only under the header view.
                                            id = ViewIds.subtitle;
                                            title2 = ViewBindings.findChildViewById(view, id);
                                            if (title2 != null) {
                                                SettingsItem setting7;
                                                id = ViewIds.setting7;
                                                setting7 = ViewBindings.findChildViewById(view, id);
                                                if (setting7 != null) {
                                                    TextViewCustomFont title3;
                                                    id = ViewIds.title3;
                                                    title3 = ViewBindings.findChildViewById(view, id);
                                                    if (title3 != null) {
                                                        SettingsItem setting8;
                                                        id = ViewIds.setting8;
                                                        setting8 = ViewBindings.findChildViewById(view, id);
                                                        if (setting8 != null) {
                                                            SettingsItem setting9;
                                                            id = ViewIds.setting9;
                                                            setting9 = ViewBindings.findChildViewById(view, id);
                                                            if (setting9 != null) {
                                                                SettingsItem setting10;
                                                                id = ViewIds.setting10;
                                                                setting10 = ViewBindings.findChildViewById(view, id);
                                                                if (setting10 != null) {
                                                                    ConstraintLayout layout;
                                                                    id = ViewIds.layout;
                                                                    // ViewIds.layout resolves to the ConstraintLayout
                                                                    // field, distinct from container1 and container2.
                                                                    layout = ViewBindings.findChildViewById(view, id);
                                                                    if (layout != null) {
                                                                        SettingsItem setting11;
                                                                        id = ViewIds.setting11;
                                                                        setting11 = ViewBindings.findChildViewById(view, id);
                                                                        if (setting11 != null) {
                                                                            CardView card;
                                                                            id = ViewIds.settingsCard;
                                                                            // Uses ViewIds.settingsCard; the CardView is checked
                                                                            // for presence only.
                                                                            card = ViewBindings.findChildViewById(view, id);
                                                                            if (card != null) {
                                                                                SettingsItem setting12;
                                                                                id = ViewIds.setting12;
                                                                                setting12 = ViewBindings.findChildViewById(view, id);
                                                                                if (setting12 != null) {
                                                                                    LinearLayout container2;
                                                                                    id = ViewIds.container2;
                                                                                    container2 = ViewBindings.findChildViewById(view, id);
                                                                                    if (container2 != null) {
                                                                                        FrameLayout frame;
                                                                                        id = ViewIds.frame;
                                                                                        // frame is checked after container2 and before
                                                                                        // setting13. Reordering these changes which id is
                                                                                        // reported when several views are missing.
                                                                                        frame = ViewBindings.findChildViewById(view, id);
                                                                                        if (frame != null) {
                                                                                            SettingsItem setting13;
                                                                                            id = ViewIds.setting13;
                                                                                            setting13 = ViewBindings.findChildViewById(view, id);
                                                                                            if (setting13 != null) {
                                                                                                SettingsItem setting14;
                                                                                                id = ViewIds.setting14;
                                                                                                setting14 = ViewBindings.findChildViewById(view, id);
                                                                                                if (setting14 != null) {
                                                                                                    SettingsItem setting15;
                                                                                                    id = ViewIds.setting15;
                                                                                                    setting15 = ViewBindings.findChildViewById(view, id);
                                                                                                    if (setting15 != null) {
                                                                                                        SettingsItem setting16;
                                                                                                        id = ViewIds.setting16;
                                                                                                        setting16 = ViewBindings.findChildViewById(view, id);
                                                                                                        if (setting16 != null) {
                                                                                                            SettingsItem setting17;
                                                                                                            id = ViewIds.setting17;
                                                                                                            setting17 = ViewBindings.findChildViewById(view, id);
                                                                                                            if (setting17 != null) {
                                                                                                                View headerView;
                                                                                                                HeaderBinding header;
                                                                                                                // The header is found by ViewIds.screenHeader as a
                                                                                                                // plain View and then bound as a whole.
                                                                                                                id = ViewIds.screenHeader;
                                                                                                                headerView = ViewBindings.findChildViewById(view, id);
                                                                                                                if (headerView != null) {
                                                                                                                    // HeaderBinding.bind casts this view to
                                                                                                                    // ConstraintLayout and requires its own five
                                                                                                                    // children. Anything it throws leaves this method
                                                                                                                    // before setting18 to setting20 are checked.
                                                                                                                    header = HeaderBinding.bind(headerView);
                                                                                                                    SettingsItem setting18;
                                                                                                                    id = ViewIds.setting18;
                                                                                                                    // setting18 is the first lookup after the nested
                                                                                                                    // header bind, so it is checked only once the header
                                                                                                                    // and its children have been found.
                                                                                                                    setting18 = ViewBindings.findChildViewById(view, id);
                                                                                                                    if (setting18 != null) {
                                                                                                                        TextViewCustomFont title4;
                                                                                                                        // The fourth title uses ViewIds.label, the same id
                                                                                                                        // HeaderBinding uses for its caption. Here it is
                                                                                                                        // searched under the whole screen root.
                                                                                                                        id = ViewIds.label;
                                                                                                                        title4 = ViewBindings.findChildViewById(view, id);
                                                                                                                        if (title4 != null) {
                                                                                                                            SettingsItem setting19;
                                                                                                                            id = ViewIds.setting19;
                                                                                                                            setting19 = ViewBindings.findChildViewById(view, id);
                                                                                                                            if (setting19 != null) {
                                                                                                                                SettingsItem setting20;
                                                                                                                                id = ViewIds.setting20;
                                                                                                                                // The last lookup; success here goes straight to the
                                                                                                                                // constructor.
                                                                                                                                setting20 = ViewBindings.findChildViewById(view, id);
                                                                                                                                if (setting20 != null) {
                                                                                                                                    // Reached only when all thirty-one lookups have
                                                                                                                                    // succeeded. The root cast requires a
                                                                                                                                    // SafeNestedScrollView.
                                                                                                                                    return new SettingsScreenBinding((SafeNestedScrollView) view, setting1, setting2, title1, setting3, setting4, setting5, setting6, cross, container1, title2, setting7, title3, setting8, setting9, setting10, layout, setting11, card, setting12, container2, frame, setting13, setting14, setting15, setting16, setting17, header, setting18, title4, setting19, setting20);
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
        // For example, if setting12 and frame are both missing, the chain stops at setting12. id
        // is then ViewIds.setting12 here, and only that name appears in the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    /**
     * Returns the same scroll view that bind was given.
     */
    @java.lang.Override
    public SafeNestedScrollView getRoot() {
        return root;
    }
}
