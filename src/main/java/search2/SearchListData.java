/*
 * Holds the three result lists of one search, for apps, contacts and calendar events, as a value
 * whose equality, hash and text form cover all three lists in that order.
 */
package search2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SearchListData {
    private final List appList;
    private final List calendarList;
    private final List contactList;

    /**
     * All three lists must be non-null. They are stored as given, not copied, so later changes by
     * the caller show through the getters.
     */
    public SearchListData(List appList, List contactList, List calendarList) {
        Intrinsics.checkNotNullParameter(appList, "appList");
        Intrinsics.checkNotNullParameter(contactList, "contactList");
        Intrinsics.checkNotNullParameter(calendarList, "calendarList");
        this.appList = appList;
        this.contactList = contactList;
        this.calendarList = calendarList;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchListData)) {
            return false;
        }
        SearchListData searchListData = (SearchListData) other;
        // Defers to each list's own equals, which for standard lists means the same elements in
        // the same order; two empty lists compare equal.
        return Intrinsics.areEqual(this.appList, searchListData.appList) && Intrinsics.areEqual(this.contactList, searchListData.contactList) && Intrinsics.areEqual(this.calendarList, searchListData.calendarList);
    }

    public final List getAppList() {
        return this.appList;
    }

    public final List getCalendarList() {
        return this.calendarList;
    }

    public final List getContactList() {
        return this.contactList;
    }

    public int hashCode() {
        return (((this.appList.hashCode() * 31) + this.contactList.hashCode()) * 31) + this.calendarList.hashCode();
    }

    public String toString() {
        List apps = this.appList;
        List contacts = this.contactList;
        List calendars = this.calendarList;
        return "SearchListData(appList=" + apps + ", contactList=" + contacts + ", calendarList=" + calendars + ")";
    }
}
