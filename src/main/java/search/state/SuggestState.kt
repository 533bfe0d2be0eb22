package search.state

import app.search2.AppModelSource

/** The app suggestions as the empty-query screen shows them: expanded or not, shown or not, and the apps. */
data class SuggestState(val expanded: Boolean, val visible: Boolean, val apps: List<AppModelSource>)
