/*
 * Wraps one inflated detail-card layout and gives callers typed references to thirty child views
 * at once. bind walks the view tree under the given view and looks up each child by id in a fixed
 * order, casting each to its widget type. It builds the binding only when all thirty are found;
 * otherwise it throws, naming the first id that was absent. The inflate overloads inflate the
 * layout resource, optionally attach it to a parent, and then delegate to bind. Every instance
 * therefore passes the same checks, and because the fields are final, a binding never changes
 * which views it points to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualalin.common.TextViewCustomFont;

import app.ids.LayoutIds;
import app.ids.ViewIds;

/**
 * Instances exist only through bind because the constructor is private, so every public field is
 * non-null once bind returns and callers can use them without null checks.
 */
public final class DetailCardBinding implements ViewBinding {
    /**
     * Holds the view passed to bind, cast to ConstraintLayout; it is private so callers reach it
     * through getRoot, which returns it with its concrete type.
     */
    private final ConstraintLayout root;

    /**
     * Unlike the root, contentLayout is a separate ConstraintLayout found among the root's
     * descendants by its own id.
     */
    public final ConstraintLayout contentLayout;
    public final ImageView icon;
    /**
     * Fields of the custom-font text view type require the layout element at that id to be that
     * class or a subclass; bind casts to it, and a mismatch fails with a ClassCastException rather
     * than the missing-view exception.
     */
    public final TextViewCustomFont titleFont;
    public final ImageView badgeIcon;
    public final TextViewCustomFont subtitleFont;
    /**
     * subtitleText is cast only to TextView, so any TextView subclass is accepted at that id,
     * unlike the custom-font fields around it.
     */
    public final TextView subtitleText;
    public final ScrollView scrollView;
    public final TextViewCustomFont bodyFont;
    public final AppCompatTextView helpIcon;
    /**
     * helpCard, secondCard and pictureCard are each fetched by their own id like every other view;
     * bind does not check what they contain.
     */
    public final CardView helpCard;
    public final ImageView trailingIcon;
    public final TextViewCustomFont captionFont;
    public final TextViewCustomFont captionFontAlt;
    public final CardView secondCard;
    public final ImageView secondIcon;
    public final TextViewCustomFont labelFont;
    public final TextViewCustomFont valueFont;
    public final TextViewCustomFont unitFont;
    public final ImageView thirdIcon;
    public final TextViewCustomFont tagFont;
    public final TextViewCustomFont tagFontAlt;
    public final ImageView footerIcon;
    public final TextViewCustomFont footerFont;
    public final TextViewCustomFont footerFontAlt;
    public final TextViewCustomFont footerFontExtra;
    public final ImageView pictureIcon;
    public final CardView pictureCard;
    public final ImageView pictureBadgeIcon;
    public final TextViewCustomFont dateFont;
    public final TextViewCustomFont timeFont;

    /**
     * The parameter order must match the argument order in bind's constructor call exactly; since
     * many parameters share a type, a swapped pair would still compile but wire fields to the
     * wrong views.
     */
    private DetailCardBinding(ConstraintLayout root,
                              ConstraintLayout contentLayout,
                              ImageView icon,
                              TextViewCustomFont titleFont,
                              ImageView badgeIcon,
                              TextViewCustomFont subtitleFont,
                              TextView subtitleText,
                              ScrollView scrollView,
                              TextViewCustomFont bodyFont,
                              AppCompatTextView helpIcon,
                              CardView helpCard,
                              ImageView trailingIcon,
                              TextViewCustomFont captionFont,
                              TextViewCustomFont captionFontAlt,
                              CardView secondCard,
                              ImageView secondIcon,
                              TextViewCustomFont labelFont,
                              TextViewCustomFont valueFont,
                              TextViewCustomFont unitFont,
                              ImageView thirdIcon,
                              TextViewCustomFont tagFont,
                              TextViewCustomFont tagFontAlt,
                              ImageView footerIcon,
                              TextViewCustomFont footerFont,
                              TextViewCustomFont footerFontAlt,
                              TextViewCustomFont footerFontExtra,
                              ImageView pictureIcon,
                              CardView pictureCard,
                              ImageView pictureBadgeIcon,
                              TextViewCustomFont dateFont,
                              TextViewCustomFont timeFont) {
        // Parameters are stored as given without null checks, because bind reaches the constructor
        // only after every lookup returned non-null.
        this.root = root;
        this.contentLayout = contentLayout;
        this.icon = icon;
        this.titleFont = titleFont;
        this.badgeIcon = badgeIcon;
        this.subtitleFont = subtitleFont;
        this.subtitleText = subtitleText;
        this.scrollView = scrollView;
        this.bodyFont = bodyFont;
        this.helpIcon = helpIcon;
        this.helpCard = helpCard;
        this.trailingIcon = trailingIcon;
        this.captionFont = captionFont;
        this.captionFontAlt = captionFontAlt;
        this.secondCard = secondCard;
        this.secondIcon = secondIcon;
        this.labelFont = labelFont;
        this.valueFont = valueFont;
        this.unitFont = unitFont;
        this.thirdIcon = thirdIcon;
        this.tagFont = tagFont;
        this.tagFontAlt = tagFontAlt;
        this.footerIcon = footerIcon;
        this.footerFont = footerFont;
        this.footerFontAlt = footerFontAlt;
        this.footerFontExtra = footerFontExtra;
        this.pictureIcon = pictureIcon;
        this.pictureCard = pictureCard;
        this.pictureBadgeIcon = pictureBadgeIcon;
        this.dateFont = dateFont;
        this.timeFont = timeFont;
    }

    /**
     * Narrows the interface's View return type to ConstraintLayout, so callers can use
     * layout-specific methods on the root without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Each lookup is nested inside the previous null check, so the first absent view stops the
     * search and later ids are never queried. The variable id always holds the id of the lookup in
     * progress, which is how the failure path knows which view was missing. Example: if every view
     * through captionFont exists but captionFontAlt does not, twelve lookups succeed, the
     * thirteenth returns null, id still holds ViewIds.captionFontAlt, and control falls through to
     * the throw.
     */
    public static DetailCardBinding bind(View view) {
        // icon is checked first even though contentLayout comes first in the constructor; the
        // lookup order decides which id is reported when several are missing and is independent of
        // field order.
        int id = ViewIds.icon;
        // ViewBindings.findChildViewById searches below the given view; if view is not a ViewGroup
        // it has no children, so this first lookup fails and the exception names ViewIds.icon.
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            // Each lookup takes id as its argument, so the same variable both selects the view
            // and, on failure, names it in the message.
            id = ViewIds.contentLayout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (contentLayout != null) {
                id = ViewIds.titleFont;
                TextViewCustomFont titleFont = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                if (titleFont != null) {
                    id = ViewIds.badgeIcon;
                    ImageView badgeIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (badgeIcon != null) {
                        id = ViewIds.subtitleFont;
                        TextViewCustomFont subtitleFont = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                        if (subtitleFont != null) {
                            id = ViewIds.subtitleText;
                            TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (subtitleText != null) {
                                id = ViewIds.scrollView;
                                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
                                if (scrollView != null) {
                                    id = ViewIds.bodyFont;
                                    TextViewCustomFont bodyFont = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                    if (bodyFont != null) {
                                        id = ViewIds.helpIcon;
                                        // helpIcon carries text, so the layout element must be an
                                        // AppCompatTextView or a subclass.
                                        AppCompatTextView helpIcon = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                        if (helpIcon != null) {
                                            id = ViewIds.helpCard;
                                            CardView helpCard = (CardView) ViewBindings.findChildViewById(view, id);
                                            if (helpCard != null) {
                                                id = ViewIds.trailingIcon;
                                                ImageView trailingIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                                if (trailingIcon != null) {
                                                    id = ViewIds.captionFont;
                                                    TextViewCustomFont captionFont = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                    if (captionFont != null) {
                                                        id = ViewIds.captionFontAlt;
                                                        TextViewCustomFont captionFontAlt = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                        if (captionFontAlt != null) {
                                                            id = ViewIds.secondCard;
                                                            CardView secondCard = (CardView) ViewBindings.findChildViewById(view, id);
                                                            if (secondCard != null) {
                                                                id = ViewIds.secondIcon;
                                                                ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                if (secondIcon != null) {
                                                                    id = ViewIds.labelFont;
                                                                    TextViewCustomFont labelFont = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                                    if (labelFont != null) {
                                                                        id = ViewIds.valueFont;
                                                                        TextViewCustomFont valueFont = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                                        if (valueFont != null) {
                                                                            id = ViewIds.unitFont;
                                                                            TextViewCustomFont unitFont = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                                            if (unitFont != null) {
                                                                                id = ViewIds.thirdIcon;
                                                                                ImageView thirdIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                if (thirdIcon != null) {
                                                                                    id = ViewIds.tagFont;
                                                                                    TextViewCustomFont tagFont = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                                                    if (tagFont != null) {
                                                                                        id = ViewIds.tagFontAlt;
                                                                                        TextViewCustomFont tagFontAlt = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                                                        if (tagFontAlt != null) {
                                                                                            id = ViewIds.footerIcon;
                                                                                            ImageView footerIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                            if (footerIcon != null) {
                                                                                                id = ViewIds.footerFont;
                                                                                                TextViewCustomFont footerFont = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                                                                if (footerFont != null) {
                                                                                                    id = ViewIds.footerFontAlt;
                                                                                                    TextViewCustomFont footerFontAlt = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                                                                    if (footerFontAlt != null) {
                                                                                                        id = ViewIds.footerFontExtra;
                                                                                                        TextViewCustomFont footerFontExtra = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                                                                        if (footerFontExtra != null) {
                                                                                                            id = ViewIds.pictureIcon;
                                                                                                            // pictureIcon, pictureCard and pictureBadgeIcon are
                                                                                                            // each searched from the root by their own id, so
                                                                                                            // bind assumes no nesting among them and checks each
                                                                                                            // on its own.
                                                                                                            ImageView pictureIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                            if (pictureIcon != null) {
                                                                                                                id = ViewIds.pictureCard;
                                                                                                                CardView pictureCard = (CardView) ViewBindings.findChildViewById(view, id);
                                                                                                                if (pictureCard != null) {
                                                                                                                    id = ViewIds.pictureBadgeIcon;
                                                                                                                    ImageView pictureBadgeIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (pictureBadgeIcon != null) {
                                                                                                                        id = ViewIds.dateFont;
                                                                                                                        // dateFont and timeFont are the last two checks;
                                                                                                                        // timeFont is reached only if all twenty-nine
                                                                                                                        // earlier lookups succeeded.
                                                                                                                        TextViewCustomFont dateFont = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (dateFont != null) {
                                                                                                                            id = ViewIds.timeFont;
                                                                                                                            TextViewCustomFont timeFont = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                                                                                            if (timeFont != null) {
                                                                                                                                // The root is cast only here, after all lookups; a
                                                                                                                                // root that is not a ConstraintLayout fails with a
                                                                                                                                // ClassCastException only once every child was
                                                                                                                                // found, and no binding is returned.
                                                                                                                                return new DetailCardBinding((ConstraintLayout) view,
                                                                                                                                        contentLayout, icon, titleFont, badgeIcon,
                                                                                                                                        subtitleFont, subtitleText, scrollView,
                                                                                                                                        bodyFont, helpIcon, helpCard, trailingIcon,
                                                                                                                                        captionFont, captionFontAlt, secondCard,
                                                                                                                                        secondIcon, labelFont, valueFont, unitFont,
                                                                                                                                        thirdIcon, tagFont, tagFontAlt, footerIcon,
                                                                                                                                        footerFont, footerFontAlt,
                                                                                                                                        footerFontExtra, pictureIcon,
                                                                                                                                        pictureCard, pictureBadgeIcon,
                                                                                                                                        dateFont, timeFont);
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
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its package, type and entry name, so the message identifies the layout element by name
        // rather than by number.
        String missingId = view.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly filled binding;
        // code that can tolerate a missing view has to catch this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and without attaching, so the root element's layout attributes are
     * not turned into layout parameters, and the caller has to add getRoot() to a hierarchy
     * itself.
     */
    public static DetailCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent may be null only when attachToParent is false, since attaching calls
     * parent.addView directly.
     */
    public static DetailCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout parameters from parent without
        // attaching; the returned View is then the layout root itself rather than the parent,
        // which is what bind expects.
        View view = inflater.inflate(LayoutIds.detailCard, parent, false);
        if (attachToParent) {
            // addView runs before bind, so if a required view is missing, the root is already
            // inside parent when the exception is thrown.
            parent.addView(view);
        }
        // bind is the single place where lookups and null checks happen, so both overloads get the
        // same validation.
        return bind(view);
    }
}
