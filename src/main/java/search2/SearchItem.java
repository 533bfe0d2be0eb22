/*
 * Defines the six kinds of row a search list can hold: app, calendar, contact, group title, native
 * and search-option entries. Each kind is a subclass of an abstract base that fixes an item id and
 * a view type when it is built. The base isSameItem matches two rows by id and view type, and each
 * subclass narrows that match by comparing chosen content fields. Separately, equals and hashCode
 * compare whole values, including the divider flag. Several subclasses add copy helpers and
 * mask-driven constructors whose bits pick kept or default field values, and getTypeName gives
 * every row a label that is fixed per class or supplied by the caller.
 */
package search2;

import calendar.CalendarEvent;
import com.android.launcher3.AppInfo;
import app.contacts.ContactModel;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class SearchItem {

    /**
     * Has no fields or methods of its own; its only use shown is the single shared instance held
     * in the Companion field.
     */
    public static final class Companion {
        /**
         * Ignores its marker argument and defers to the private constructor; the only caller shown
         * passes null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Both values are final. itemId reaches isSameItem through getItemId, and each subclass passes
     * its own fixed viewType, so rows of different kinds never pass the base match.
     */
    private SearchItem(long itemId, int viewType) {
        this.itemId = itemId;
        this.viewType = viewType;
    }

    /**
     * Not final, but no subclass shown overrides it, so it returns the id given to the
     * constructor; subclasses that keep their own itemId field pass that same value up.
     */
    public long getItemId() {
        return this.itemId;
    }

    public final int getViewType() {
        return this.viewType;
    }

    /**
     * Base match: same id and same view type. For example, a contact row with id 7 (view type 4)
     * and a calendar row with id 7 (view type 5) fail here, even though their ids agree.
     */
    public boolean isSameItem(SearchItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return getItemId() == other.getItemId() && this.viewType == other.viewType;
    }

    public abstract String getTypeName();

    /**
     * Lets each nested subclass reach the private constructor; the marker is never read, and every
     * subclass shown passes null.
     */
    public SearchItem(long itemId, int viewType, DefaultConstructorMarker marker) {
        this(itemId, viewType);
    }

    private final long itemId;
    private final int viewType;
    public static final Companion Companion = new Companion(null);

    /**
     * App row with view type 1; its id is not passed in but derived from the app's component.
     */
    public static final class AppResultItem extends SearchItem {
        private final AppInfo appInfo;
        private final boolean hasDivider;

        public AppResultItem(AppInfo appInfo, boolean hasDivider) {
            // The id is the hash of the app's component, so two apps whose components hash alike
            // share an id. isSameItem also compares the component itself, so they still count as
            // different items
            super(appInfo.componentName.hashCode(), 1, null);
            Intrinsics.checkNotNullParameter(appInfo, "appInfo");
            this.appInfo = appInfo;
            this.hasDivider = hasDivider;
        }

        // Copy with defaults: each bit set in mask keeps the current value of that field
        public static AppResultItem copy$default(AppResultItem appResultItem, AppInfo appItem, boolean hasDivider, int mask, Object ignored) {
            if ((mask & 1) != 0) {
                appItem = appResultItem.appInfo;
            }
            if ((mask & 2) != 0) {
                hasDivider = appResultItem.hasDivider;
            }
            // Goes through copy and so through the constructor, which recomputes the id from
            // whichever appInfo was chosen.
            return appResultItem.copy(appItem, hasDivider);
        }

        @Override
        public String getTypeName() {
            return "AppResult";
        }

        @Override
        public boolean isSameItem(SearchItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            return super.isSameItem(other) && (other instanceof AppResultItem) && this.appInfo.itemType == ((AppResultItem) other).appInfo.itemType && Intrinsics.areEqual(this.appInfo.title, ((AppResultItem) other).appInfo.title) && Intrinsics.areEqual(this.appInfo.user, ((AppResultItem) other).appInfo.user) && Intrinsics.areEqual(this.appInfo.componentName, ((AppResultItem) other).appInfo.componentName) && this.hasDivider == ((AppResultItem) other).hasDivider;
        }

        public final AppResultItem copy(AppInfo appInfo, boolean hasDivider) {
            Intrinsics.checkNotNullParameter(appInfo, "appInfo");
            return new AppResultItem(appInfo, hasDivider);
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AppResultItem)) {
                return false;
            }
            AppResultItem appResultItem = (AppResultItem) other;
            // Relies on AppInfo's own equals for the app part; the id is not compared on its own
            // because it is derived from appInfo.
            return Intrinsics.areEqual(this.appInfo, appResultItem.appInfo) && this.hasDivider == appResultItem.hasDivider;
        }

        public final AppInfo getAppInfo() {
            return this.appInfo;
        }

        public final boolean getHasDivider() {
            return this.hasDivider;
        }

        public int hashCode() {
            // Combines the same two fields that equals compares, so equal rows get equal hashes.
            return (this.appInfo.hashCode() * 31) + Boolean.hashCode(this.hasDivider);
        }

        public String toString() {
            AppInfo appItem = this.appInfo;
            boolean divider = this.hasDivider;
            return "AppResultItem(appInfo=" + appItem + ", hasDivider=" + divider + ")";
        }

        // hasDivider defaults to true when bit 2 of mask is set
        public AppResultItem(AppInfo appItem, boolean hasDivider, int mask, DefaultConstructorMarker marker) {
            this(appItem, (mask & 2) != 0 ? true : hasDivider);
        }
    }

    /**
     * Calendar event row with view type 5; the caller supplies the id, which is kept both here and
     * in the base.
     */
    public static final class CalendarResultItem extends SearchItem {
        private final CalendarEvent event;
        private final boolean hasDivider;
        private final long itemId;

        public CalendarResultItem(long itemId, CalendarEvent eve, boolean hasDivider) {
            super(itemId, 5, null);
            Intrinsics.checkNotNullParameter(eve, "eve");
            this.itemId = itemId;
            this.event = eve;
            this.hasDivider = hasDivider;
        }

        /**
         * Bits 1, 2 and 4 of mask keep the current itemId, event and hasDivider. For example, mask
         * 5 keeps the id and divider and takes the passed event.
         */
        public static CalendarResultItem copy$default(CalendarResultItem calendarResultItem, long itemId, CalendarEvent calendarEvent, boolean hasDivider, int mask, Object ignored) {
            if ((mask & 1) != 0) {
                itemId = calendarResultItem.itemId;
            }
            if ((mask & 2) != 0) {
                calendarEvent = calendarResultItem.event;
            }
            if ((mask & 4) != 0) {
                hasDivider = calendarResultItem.hasDivider;
            }
            return calendarResultItem.copy(itemId, calendarEvent, hasDivider);
        }

        @Override
        public String getTypeName() {
            return "CalendarResult";
        }

        @Override
        public boolean isSameItem(SearchItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // Compares the event's id, title, description, location, calendar name, start and end,
            // organizer, all-day flag and time zone. hasDivider is not checked, so a divider
            // change alone leaves the row the same item.
            return super.isSameItem(other) && (other instanceof CalendarResultItem) && this.event.getEventId() == ((CalendarResultItem) other).event.getEventId() && Intrinsics.areEqual(this.event.getTitle(), ((CalendarResultItem) other).event.getTitle()) && Intrinsics.areEqual(this.event.getDescription(), ((CalendarResultItem) other).event.getDescription()) && Intrinsics.areEqual(this.event.getLocation(), ((CalendarResultItem) other).event.getLocation()) && Intrinsics.areEqual(this.event.getCalendarName(), ((CalendarResultItem) other).event.getCalendarName()) && Intrinsics.areEqual(this.event.getStartTime(), ((CalendarResultItem) other).event.getStartTime()) && Intrinsics.areEqual(this.event.getEndTime(), ((CalendarResultItem) other).event.getEndTime()) && Intrinsics.areEqual(this.event.getOrganizer(), ((CalendarResultItem) other).event.getOrganizer()) && this.event.isAllDay() == ((CalendarResultItem) other).event.isAllDay() && Intrinsics.areEqual(this.event.getTimeZone(), ((CalendarResultItem) other).event.getTimeZone());
        }

        public final CalendarResultItem copy(long idItem, CalendarEvent eve, boolean hasDivider) {
            Intrinsics.checkNotNullParameter(eve, "eve");
            return new CalendarResultItem(idItem, eve, hasDivider);
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CalendarResultItem)) {
                return false;
            }
            CalendarResultItem calendarResultItem = (CalendarResultItem) other;
            // Unlike isSameItem, this compares the whole event through CalendarEvent's equals,
            // plus the id and the divider flag.
            return this.itemId == calendarResultItem.itemId && Intrinsics.areEqual(this.event, calendarResultItem.event) && this.hasDivider == calendarResultItem.hasDivider;
        }

        public final CalendarEvent getEvent() {
            return this.event;
        }

        public final boolean getHasDivider() {
            return this.hasDivider;
        }

        public int hashCode() {
            // Folds id, event and divider with multiplier 31 in the same order equals checks them.
            return (((Long.hashCode(this.itemId) * 31) + this.event.hashCode()) * 31) + Boolean.hashCode(this.hasDivider);
        }

        public String toString() {
            long id = this.itemId;
            CalendarEvent calendarEvent = this.event;
            boolean divider = this.hasDivider;
            // Labels the id and event as idItem and eve, so log text uses those names rather than
            // the field names.
            return "CalendarResultItem(idItem=" + id + ", eve=" + calendarEvent + ", hasDivider=" + divider + ")";
        }

        // hasDivider defaults to true when bit 4 of mask is set
        public CalendarResultItem(long itemId, CalendarEvent calendarEvent, boolean hasDivider, int mask, DefaultConstructorMarker marker) {
            this(itemId, calendarEvent, (mask & 4) != 0 ? true : hasDivider);
        }
    }

    /**
     * Contact row with view type 4; the id comes from the caller and is kept both here and in the
     * base.
     */
    public static final class ContactResultItem extends SearchItem {
        private final ContactModel contactItem;
        private final boolean hasDivider;
        private final long itemId;

        public ContactResultItem(long itemId, ContactModel contactItem, boolean hasDivider) {
            super(itemId, 4, null);
            Intrinsics.checkNotNullParameter(contactItem, "contactItem");
            this.itemId = itemId;
            this.contactItem = contactItem;
            this.hasDivider = hasDivider;
        }

        /**
         * Bits 1, 2 and 4 of mask keep the current itemId, contact and hasDivider; for example,
         * mask 6 keeps the contact and divider and takes the passed id.
         */
        public static ContactResultItem copy$default(ContactResultItem contactResultItem, long itemId, ContactModel contactModel, boolean hasDivider, int mask, Object ignored) {
            if ((mask & 1) != 0) {
                itemId = contactResultItem.itemId;
            }
            if ((mask & 2) != 0) {
                contactModel = contactResultItem.contactItem;
            }
            if ((mask & 4) != 0) {
                hasDivider = contactResultItem.hasDivider;
            }
            return contactResultItem.copy(itemId, contactModel, hasDivider);
        }

        @Override
        public String getTypeName() {
            return "ContactResult";
        }

        @Override
        public boolean isSameItem(SearchItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // Compares only contact id, photo URL, phone number and title. Other ContactModel
            // fields and hasDivider do not affect the match, though they do affect equals.
            return super.isSameItem(other) && (other instanceof ContactResultItem) && Intrinsics.areEqual(this.contactItem.getContactId(), ((ContactResultItem) other).contactItem.getContactId()) && Intrinsics.areEqual(this.contactItem.getPhotoUrl(), ((ContactResultItem) other).contactItem.getPhotoUrl()) && Intrinsics.areEqual(this.contactItem.getPhoneNumber(), ((ContactResultItem) other).contactItem.getPhoneNumber()) && Intrinsics.areEqual(this.contactItem.getTitle(), ((ContactResultItem) other).contactItem.getTitle());
        }

        public final ContactResultItem copy(long idItem, ContactModel contactItem, boolean hasDivider) {
            Intrinsics.checkNotNullParameter(contactItem, "contactItem");
            return new ContactResultItem(idItem, contactItem, hasDivider);
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ContactResultItem)) {
                return false;
            }
            ContactResultItem contactResultItem = (ContactResultItem) other;
            // Compares the id, the whole contact through ContactModel's equals, and the divider
            // flag.
            return this.itemId == contactResultItem.itemId && Intrinsics.areEqual(this.contactItem, contactResultItem.contactItem) && this.hasDivider == contactResultItem.hasDivider;
        }

        public final ContactModel getContactItem() {
            return this.contactItem;
        }

        public final boolean getHasDivider() {
            return this.hasDivider;
        }

        public int hashCode() {
            return (((Long.hashCode(this.itemId) * 31) + this.contactItem.hashCode()) * 31) + Boolean.hashCode(this.hasDivider);
        }

        public String toString() {
            long id = this.itemId;
            ContactModel contactModel = this.contactItem;
            boolean divider = this.hasDivider;
            return "ContactResultItem(idItem=" + id + ", contactItem=" + contactModel + ", hasDivider=" + divider + ")";
        }

        // hasDivider defaults to true when bit 4 of mask is set
        public ContactResultItem(long itemId, ContactModel contactModel, boolean hasDivider, int mask, DefaultConstructorMarker marker) {
            this(itemId, contactModel, (mask & 4) != 0 ? true : hasDivider);
        }
    }

    /**
     * Header row with view type 2; the int titleId is widened to the long item id, so titleId 3
     * gives id 3L.
     */
    public static final class GroupTitleItem extends SearchItem {
        private final String groupItem;
        private final boolean hasDivider;
        private final boolean showAction;
        private final boolean showMore;
        private final String title;
        private final String titleAction;
        private final int titleId;

        /**
         * title, titleAction and groupItem must be non-null. The checks run after the super call,
         * which does not read them.
         */
        public GroupTitleItem(int titleId, String title, boolean showAction, String titleAction, boolean showMore, boolean hasDivider, String groupItem) {
            super(titleId, 2, null);
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(titleAction, "titleAction");
            Intrinsics.checkNotNullParameter(groupItem, "groupItem");
            this.titleId = titleId;
            this.title = title;
            this.showAction = showAction;
            this.titleAction = titleAction;
            this.showMore = showMore;
            this.hasDivider = hasDivider;
            this.groupItem = groupItem;
        }

        @Override
        public String getTypeName() {
            return this.groupItem;
        }

        @Override
        public boolean isSameItem(SearchItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // Compares titleId, title, showAction, titleAction and showMore. hasDivider and
            // groupItem are left out, so headers differing only in those still match.
            return super.isSameItem(other) && (other instanceof GroupTitleItem) && this.titleId == ((GroupTitleItem) other).titleId && Intrinsics.areEqual(this.title, ((GroupTitleItem) other).title) && this.showAction == ((GroupTitleItem) other).showAction && Intrinsics.areEqual(this.titleAction, ((GroupTitleItem) other).titleAction) && this.showMore == ((GroupTitleItem) other).showMore;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof GroupTitleItem)) {
                return false;
            }
            GroupTitleItem groupTitleItem = (GroupTitleItem) other;
            // Covers all seven fields, including the two that isSameItem skips.
            return this.titleId == groupTitleItem.titleId && Intrinsics.areEqual(this.title, groupTitleItem.title) && this.showAction == groupTitleItem.showAction && Intrinsics.areEqual(this.titleAction, groupTitleItem.titleAction) && this.showMore == groupTitleItem.showMore && this.hasDivider == groupTitleItem.hasDivider && Intrinsics.areEqual(this.groupItem, groupTitleItem.groupItem);
        }

        public final boolean getHasDivider() {
            return this.hasDivider;
        }

        public final boolean getShowAction() {
            return this.showAction;
        }

        public final boolean getShowMore() {
            return this.showMore;
        }

        public final String getTitle() {
            return this.title;
        }

        public final int getTitleId() {
            return this.titleId;
        }

        public int hashCode() {
            // Folds all seven fields with multiplier 31 in constructor order, matching the fields
            // that equals compares.
            return (((((((((((Integer.hashCode(this.titleId) * 31) + this.title.hashCode()) * 31) + Boolean.hashCode(this.showAction)) * 31) + this.titleAction.hashCode()) * 31) + Boolean.hashCode(this.showMore)) * 31) + Boolean.hashCode(this.hasDivider)) * 31) + this.groupItem.hashCode();
        }

        public String toString() {
            int id = this.titleId;
            String titleText = this.title;
            boolean action = this.showAction;
            String actionText = this.titleAction;
            boolean more = this.showMore;
            boolean divider = this.hasDivider;
            String group = this.groupItem;
            return "GroupTitleItem(titleId=" + id + ", title=" + titleText + ", showAction=" + action + ", titleAction=" + actionText + ", showMore=" + more + ", hasDivider=" + divider + ", groupItem=" + group + ")";
        }

        // showMore defaults to false (bit 16) and hasDivider to true (bit 32) when set in mask
        public GroupTitleItem(int titleId, String title, boolean showAction, String titleAction, boolean showMore, boolean hasDivider, String groupItem, int mask, DefaultConstructorMarker marker) {
            this(titleId, title, showAction, titleAction, (mask & 16) != 0 ? false : showMore, (mask & 32) != 0 ? true : hasDivider, groupItem);
        }
    }

    /**
     * Row with view type 9, keyed by an int id and labelled by a caller-supplied group name.
     */
    public static final class NativeItem extends SearchItem {
        private final String groupItem;
        private final int itemId;

        public NativeItem(int itemId, String groupItem) {
            super(itemId, 9, null);
            Intrinsics.checkNotNullParameter(groupItem, "groupItem");
            this.itemId = itemId;
            this.groupItem = groupItem;
        }

        @Override
        public String getTypeName() {
            return this.groupItem;
        }

        @Override
        public boolean isSameItem(SearchItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // Matches on id and class only; groupItem is not compared here, although equals does
            // compare it.
            return super.isSameItem(other) && (other instanceof NativeItem) && ((NativeItem) other).itemId == this.itemId;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof NativeItem)) {
                return false;
            }
            NativeItem nativeItem = (NativeItem) other;
            // Two rows are equal only when both the id and the group name agree.
            return this.itemId == nativeItem.itemId && Intrinsics.areEqual(this.groupItem, nativeItem.groupItem);
        }

        public int hashCode() {
            return (Integer.hashCode(this.itemId) * 31) + this.groupItem.hashCode();
        }

        public String toString() {
            int id = this.itemId;
            String group = this.groupItem;
            return "NativeItem(idItem=" + id + ", groupItem=" + group + ")";
        }
    }

    /**
     * Search-option row with view type 8; the caller supplies the id, which is kept both here and
     * in the base.
     */
    public static final class SearchOptionsItem extends SearchItem {
        private final boolean hasDivider;
        private final ItemOptionsModel itemOptionsModel;
        private final long itemId;

        public SearchOptionsItem(long itemId, ItemOptionsModel itemOptionsModel, boolean hasDivider) {
            super(itemId, 8, null);
            Intrinsics.checkNotNullParameter(itemOptionsModel, "itemOptionsModel");
            this.itemId = itemId;
            this.itemOptionsModel = itemOptionsModel;
            this.hasDivider = hasDivider;
        }

        @Override
        public String getTypeName() {
            return "SearchOptions";
        }

        @Override
        public boolean isSameItem(SearchItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // Compares the options model's title, type and icon resource; hasDivider and any other
            // model fields do not affect the match.
            return super.isSameItem(other) && (other instanceof SearchOptionsItem) && Intrinsics.areEqual(((SearchOptionsItem) other).itemOptionsModel.getTitle(), this.itemOptionsModel.getTitle()) && ((SearchOptionsItem) other).itemOptionsModel.getType() == this.itemOptionsModel.getType() && ((SearchOptionsItem) other).itemOptionsModel.getIconRes() == this.itemOptionsModel.getIconRes();
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SearchOptionsItem)) {
                return false;
            }
            SearchOptionsItem searchOptionsItem = (SearchOptionsItem) other;
            // Compares the id, the whole options model through its own equals, and the divider
            // flag.
            return this.itemId == searchOptionsItem.itemId && Intrinsics.areEqual(this.itemOptionsModel, searchOptionsItem.itemOptionsModel) && this.hasDivider == searchOptionsItem.hasDivider;
        }

        public final boolean getHasDivider() {
            return this.hasDivider;
        }

        public final ItemOptionsModel getItemOptionsModel() {
            return this.itemOptionsModel;
        }

        public int hashCode() {
            // Folds id, model and divider with multiplier 31 in the order equals checks them.
            return (((Long.hashCode(this.itemId) * 31) + this.itemOptionsModel.hashCode()) * 31) + Boolean.hashCode(this.hasDivider);
        }

        public String toString() {
            long id = this.itemId;
            ItemOptionsModel itemOptionsModel = this.itemOptionsModel;
            boolean divider = this.hasDivider;
            return "SearchOptionsItem(idItem=" + id + ", itemOptionsModel=" + itemOptionsModel + ", hasDivider=" + divider + ")";
        }

        // hasDivider defaults to true when bit 4 of mask is set
        public SearchOptionsItem(long itemId, ItemOptionsModel itemOptionsModel, boolean hasDivider, int mask, DefaultConstructorMarker marker) {
            this(itemId, itemOptionsModel, (mask & 4) != 0 ? true : hasDivider);
        }
    }
}
