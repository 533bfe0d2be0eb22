/*
 * Holds four on/off switches for what search covers, namely gallery, contacts, calendar and files,
 * as an immutable value compared on all four.
 */
package search2;

public final class SearchToggle {
    private final boolean calendar;
    private final boolean contact;
    private final boolean file;
    private final boolean gallery;

    /**
     * Arguments come in the order gallery, contacts, calendar, files, which is also the order used
     * by equals, hashCode and toString.
     */
    public SearchToggle(boolean gallery, boolean contact, boolean calendar, boolean file) {
        this.gallery = gallery;
        this.contact = contact;
        this.calendar = calendar;
        this.file = file;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchToggle)) {
            return false;
        }
        SearchToggle searchToggle = (SearchToggle) other;
        return this.gallery == searchToggle.gallery && this.contact == searchToggle.contact && this.calendar == searchToggle.calendar && this.file == searchToggle.file;
    }

    public final boolean getCalendar() {
        return this.calendar;
    }

    public final boolean getContact() {
        return this.contact;
    }

    /**
     * Folds the flags in constructor order with multiplier 31. Gallery and file have no getter, so
     * outside this class they are seen only through equals, hashCode and toString.
     */
    public int hashCode() {
        return (((((Boolean.hashCode(this.gallery) * 31) + Boolean.hashCode(this.contact)) * 31) + Boolean.hashCode(this.calendar)) * 31) + Boolean.hashCode(this.file);
    }

    public String toString() {
        boolean galleryOn = this.gallery;
        boolean contactOn = this.contact;
        boolean calendarOn = this.calendar;
        boolean fileOn = this.file;
        return "SearchToggle(gallery=" + galleryOn + ", contact=" + contactOn + ", calendar=" + calendarOn + ", file=" + fileOn + ")";
    }
}
