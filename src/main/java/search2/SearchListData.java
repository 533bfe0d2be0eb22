package search2;

import java.util.List;

import zc.n_2;

/**
 * Holds the three lists passed in, not copies, so later changes to them show through the getters,
 * equals and hashCode. Constructor order is apps, contacts, calendars, which differs from the
 * field order
 */
public final class SearchListData {
    private final List appList;
    private final List calendarList;
    private final List contactList;

    public SearchListData(List appList, List contactList, List calendarList) {
        n_2.f(appList, "appList");
        n_2.f(contactList, "contactList");
        n_2.f(calendarList, "calendarList");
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
        return n_2.a(this.appList, searchListData.appList) && n_2.a(this.contactList, searchListData.contactList) && n_2.a(this.calendarList, searchListData.calendarList);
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
