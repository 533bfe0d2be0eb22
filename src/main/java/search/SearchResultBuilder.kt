/*
 * Turns a stream of search queries into the ordered rows of a launcher search list.
 * createSearchFlow debounces the query, pairs it with the combined source toggles, and for each
 * non-blank query restarts searches over apps, contacts and calendar. It then merges their lists
 * with the permission state and the show-more flag, and passes them to createResults.
 * createResults appends sections in a fixed order (apps, contacts, calendar, search options), and
 * every addResultHeader call shares one counter, so a list holds at most one native ad row. A
 * blank query emits null instead of a list.
 */
package search

import android.content.Context
import android.util.Log
import policy.AdPolicy
import calendar.CalendarEvent
import app.contacts.ContactModel
import app.core.RemoteConfig
import app.prefs2.observeBoolean
import app.settings.launcherprefs.LauncherPrefs
import com.android.launcher3.R
import com.android.launcher3.ads.AdUnitIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import kotlin.jvm.internal.Ref
import search2.SearchEngine
import search2.ItemOptionsModel
import search2.SearchItem
import search2.SearchListData
import search2.SearchPermissionsData
import search2.SearchToggle

class SearchResultBuilder(private val context: Context) {

    private val prefs = LauncherPrefs.getPrefs(context)

    /**
     * Runs during construction, before any flow built by createSearchFlow reaches
     * ImageSearch.instance.
     */
    init {
        ImageSearch.init(context)
    }

    // Flow untuk setiap tipe pencarian
    private val galleryEnabled = prefs.observeBoolean("s_gallery", true)
    private val contactsEnabled = prefs.observeBoolean("s_contacts", true)
    private val calendarEnabled = prefs.observeBoolean("s_calender", true)
    private val filesEnabled = prefs.observeBoolean("s_files", true)

    // Gabungan flow untuk semua toggle
    private val settingsFlow = combine(
        galleryEnabled,
        contactsEnabled,
        calendarEnabled,
        filesEnabled
    ) { gallery, contact, calendar, file ->
        SearchToggle(gallery, contact, calendar, file)
    }.distinctUntilChanged()






    /**
     * Builds a new list on every call, so each emission from createSearchFlow carries a complete
     * snapshot rather than a diff. A section is added only when it has rows or is asking for a
     * missing permission. The search options are added whatever the query found.
     */
    private fun createResults(
        searchData: SearchListData,
        permissions: SearchPermissionsData,
        toggle: SearchToggle,
        showMore: Boolean
    ): MutableList<SearchItem> {
        val data = mutableListOf<SearchItem>()

        // Evaluated once per call: an ad row is allowed only when remote config does not disable
        // it, the user is not premium and AdPolicy is not disabled.
        val shouldShowAds =
            !RemoteConfig.getInstance().getBoolean("disable_native_ads_search_result") && !AdUnitIds.isPremiumUser() && !AdPolicy.INSTANCE.isDisabled()
        // Per-call counter starting at 0 and shared by every addResultHeader call below. Only the
        // first call that finds ads allowed inserts a row. For example, with both apps and
        // contacts present, the ad lands after the app section and the contact section gets none.
        val uniqueTag = Ref.IntRef()


        // App Results
        if (searchData.appList.isNotEmpty()) {
            // The third argument is true only when more apps exist than the collapsed view shows.
            // For example, 5 apps gives true and 3 apps gives false. showMore is passed so the
            // title reflects the current expanded state.
            data.add(
                SearchItem.GroupTitleItem(
                    -101,
                    context.getString(R.string.screens_search_apps),
                    searchData.appList.size > 3,
                    "",
                    showMore,
                    true,
                    "AppResult"
                )
            )

            // Collapsed shows 3 apps and expanded shows 8, so 10 matches give 3 or 8 rows and any
            // further matches are never listed.
            val displayApps =
                if (!showMore) (searchData.appList as List<SearchItem>).take(3)
                else (searchData.appList as List<SearchItem>).take(8)

            data.addAll(
                displayApps.mapIndexed { index, item ->
                    if (item is SearchItem.AppResultItem) {
                        // The flag is true for every displayed item except the last. For example,
                        // 3 items give true, true, false.
                        item.copy(item.appInfo, index < displayApps.size - 1)
                    } else item
                }
            )
            // Offers the single ad slot right after the app section.
            addResultHeader(shouldShowAds, uniqueTag, result = data, label ="AppResult")

        }

        // Contact Results
        if (toggle.contact) {
            // A missing permission takes priority over results: the title plus a placeholder row
            // is shown even with no matches. With permission granted and an empty list, the
            // section is omitted entirely.
            when {
                !permissions.contactOK -> {
                    data.add(
                        SearchItem.GroupTitleItem(
                            -103,
                            context.getString(R.string.contacts),
                            false,
                            "",
                            false,
                            true,
                            "ContactResult"
                        )
                    )
                    // Placeholder row with an all-null ContactModel, shown in place of real
                    // contacts while the permission is missing.
                    data.add(
                        SearchItem.ContactResultItem(
                            -103L,
                            ContactModel(null, null, null,null), true
                        )
                    )
                    addResultHeader(shouldShowAds, uniqueTag, result = data, label ="ContactResult")

                }

                searchData.contactList.isNotEmpty() -> {
                    data.add(
                        SearchItem.GroupTitleItem(
                            -103,
                            context.getString(R.string.contacts),
                            false,
                            "",
                            false,
                            true,
                            "ContactResult"
                        )
                    )
                    // Contacts are capped at 3 whether or not showMore is set; showMore only
                    // affects apps.
                    val limitedContacts = (searchData.contactList as List<SearchItem>).take(3)
                    data.addAll(
                        limitedContacts.mapIndexed { index, item ->
                            if (item is SearchItem.ContactResultItem) {
                                item.copy(item.itemId, item.contactItem, index < limitedContacts.size - 1)
                            } else item
                        }
                    )
                    addResultHeader(shouldShowAds, uniqueTag, result = data, label ="ContactResult")

                }
            }
        }

        // Calendar Results
        if (toggle.calendar) {
            when {
                // Same rule as contacts: a missing calendar permission yields a title and
                // placeholder instead of results.
                !permissions.calendarOK -> {
                    data.add(
                        SearchItem.GroupTitleItem(
                            -104,
                            context.getString(R.string.schedules),
                            false,
                            "",
                            false,
                            true,
                            "CalendarResult"
                        )
                    )
                    // Placeholder event with id -1 and empty or null fields, standing in for
                    // schedules while the calendar permission is missing.
                    data.add(
                        SearchItem.CalendarResultItem(
                            -103L,
                            CalendarEvent(-1L, "", null, null, null, 0L, null, null, false, null),
                            true
                        )
                    )
                    addResultHeader(shouldShowAds, uniqueTag, result = data, label ="CalendarResult")

                }

                searchData.calendarList.isNotEmpty() -> {
                    data.add(
                        SearchItem.GroupTitleItem(
                            -104,
                            context.getString(R.string.schedules),
                            false,
                            "",
                            false,
                            true,
                            "CalendarResult"
                        )
                    )
                    // Capped at 3 like contacts; the last kept item gets a false flag.
                    val limitedSchedules = (searchData.calendarList as List<SearchItem>).take(3)
                    data.addAll(
                        limitedSchedules.mapIndexed { index, item ->
                            if (item is SearchItem.CalendarResultItem) {
                                item.copy(item.itemId, item.event, index < limitedSchedules.size - 1)
                            } else item
                        }
                    )
                    addResultHeader(shouldShowAds, uniqueTag, result = data, label ="CalendarResult")

                }
            }
        }

        // Add search options
        addResultHeader(shouldShowAds, uniqueTag, result = data, label ="AppResult")
        // Search options always close the list, after the last chance to add the ad row.
        data.addAll(createSearchOptions())

        return data
    }

    // Adds at most one native ad item to the results.
    private fun addResultHeader(shouldShowAds: Boolean, uniqueTag: Ref.IntRef, result: MutableList<SearchItem>,label:String){
        if (shouldShowAds) {
            // Once the counter reaches 1, later calls are no-ops, which keeps the ad count to one
            // per list.
            if (uniqueTag.element < 1) {
                result.add(
                    SearchItem.NativeItem(
                        -108,
                        label
                    )
                )
                uniqueTag.element++
            }
        }
    }

    /**
     * Fixed web, store and maps entries under their own title. As in the result sections, only the
     * last entry carries false for its flag.
     */
    private fun createSearchOptions(): List<SearchItem> {
        return listOf(
            SearchItem.GroupTitleItem(
                -107,
                context.getString(R.string.edit_texts_search_options),
                false,
                "",
                false,
                true,
                "SearchOptions"
            ),
            SearchItem.SearchOptionsItem(
                -109L,
                ItemOptionsModel(context.getString(R.string.edittexts_search_google), R.drawable.ic_google, SearchEngine.WEB_SEARCH),
                true
            ),
            SearchItem.SearchOptionsItem(
                -110L,
                ItemOptionsModel(context.getString(R.string.screens_search_store), R.drawable.ic_google_play_24dp, SearchEngine.STORE_SEARCH),
                true
            ),
            SearchItem.SearchOptionsItem(
                -111L,
                ItemOptionsModel(context.getString(R.string.edit_texts_search_maps), R.drawable.ic_maps, SearchEngine.MAP_SEARCH),
                false
            )
        )
    }

    /**
     * debounce(200) drops keystrokes that arrive within 200 ms of each other. transformLatest
     * cancels the previous query's searches whenever the query or any toggle changes, so stale
     * results are never emitted after a newer input.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun createSearchFlow(
        queryFlow: Flow<String?>,
        permissionFlow: Flow<SearchPermissionsData>,
        showMoreApp: MutableStateFlow<Boolean>
    ): Flow<List<SearchItem>?> = queryFlow
            .debounce(200L)
            .let { query ->
                    // Gabungkan query dengan pengaturan pencarian
                    combine(query, settingsFlow) { query, settings ->
                        query to settings
                    }
                        .transformLatest { (query, settings) ->
                            emitAll(
                                if (query.isNullOrBlank()) {
                                    // Return null if the query is blank
                                    showMoreApp.value = false
                                    // Blank or null query: show-more is reset so the next query
                                    // starts collapsed, and a single null is emitted.
                                    flowOf(null)
                                } else {
                                    Log.d(
                                        "ImageSearchAlgorithm",
                                        "createResultFlow: "
                                    )
                                    // Filter sumber data berdasarkan settings
                                    val contactsFlow =
                                        if (settings.contact) ImageSearch.instance.contactSource()
                                            .search(
                                                query
                                            )
                                        else flowOf(emptyList())
                                    // Disabled sources become a one-shot empty list because
                                    // combine emits only after every input has produced a value. A
                                    // source with no emission would block all results.
                                    val calendarFlow =
                                        if (settings.calendar) ImageSearch.instance.calendarSource()
                                            .search(
                                                query
                                            )
                                        else flowOf(emptyList())
                                    // Apps are searched for every non-blank query; no toggle
                                    // controls them.
                                    val appFlow = ImageSearch.instance.appSource().search(query)


                                    // Emits once all three sources have produced a value, then
                                    // rebuilds on any change in results, permissions or
                                    // showMoreApp. Rebuilding runs on Dispatchers.Default, and
                                    // distinctUntilChanged suppresses lists equal to the previous
                                    // one.
                                    combine(
                                        appFlow,
                                        contactsFlow,
                                        calendarFlow
                                    ) { apps, contacts, schedules ->
                                        SearchListData(apps, contacts, schedules)
                                    }
                                        .combine(permissionFlow) { searchData, permissions ->
                                            searchData to permissions
                                        }
                                        .combine(showMoreApp) { (searchData, permissions), showMore ->
                                            createResults(
                                                searchData = searchData,
                                                permissions = permissions,
                                                toggle = settings,
                                                showMore = showMore
                                            )
                                        }
                                        .flowOn(Dispatchers.Default)
                                        .distinctUntilChanged()
                                }
                            )
                        }
            }

}
