package search

/** The search sources (apps, contacts, calendar) the result list turns on, off and clears. */
object SearchHelper {
    fun getAppSource() = ImageSearch.instance.appSource()

    fun getContactsSource() = ImageSearch.instance.contactSource()

    fun getCalendarSource() = ImageSearch.instance.calendarSource()
}
