/*
 * Records four permission flags for search, covering media, contacts, calendar and files, as an
 * immutable value whose equality covers all four flags.
 */
package search2;

public final class SearchPermissionsData {
    private final boolean calendarOK;
    private final boolean contactOK;
    private final boolean fileOK;
    private final boolean mediaOK;

    /**
     * Arguments come in the order media, contacts, calendar, files, which differs from the order
     * the fields are declared in.
     */
    public SearchPermissionsData(boolean mediaOK, boolean contactOK, boolean calendarOK, boolean fileOK) {
        this.mediaOK = mediaOK;
        this.contactOK = contactOK;
        this.calendarOK = calendarOK;
        this.fileOK = fileOK;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchPermissionsData)) {
            return false;
        }
        SearchPermissionsData searchPermissionsData = (SearchPermissionsData) other;
        return this.mediaOK == searchPermissionsData.mediaOK && this.contactOK == searchPermissionsData.contactOK && this.calendarOK == searchPermissionsData.calendarOK && this.fileOK == searchPermissionsData.fileOK;
    }

    public final boolean getCalendarOK() {
        return this.calendarOK;
    }

    public final boolean getContactOK() {
        return this.contactOK;
    }

    public int hashCode() {
        // Folds the flags in constructor order with multiplier 31, using 1231 for true and 1237
        // for false. With all four false this gives ((1237·31+1237)·31+1237)·31+1237 = 38079808.
        return (((((Boolean.hashCode(this.mediaOK) * 31) + Boolean.hashCode(this.contactOK)) * 31) + Boolean.hashCode(this.calendarOK)) * 31) + Boolean.hashCode(this.fileOK);
    }

    public String toString() {
        boolean media = this.mediaOK;
        boolean contact = this.contactOK;
        boolean calendar = this.calendarOK;
        boolean file = this.fileOK;
        return "SearchPermissionsData(mediaOK=" + media + ", contactOK=" + contact + ", calendarOK=" + calendar + ", fileOK=" + file + ")";
    }
}
