/*
 * Shows search results in a grid RecyclerView. Four permission StateFlows are combined into one
 * SearchPermissionsData. That flow, the query flow and the loading flag feed the result flow from
 * SearchResultBuilder. Each emitted list goes first to resultListener and then to the adapter. The
 * adapter reports permission and loading changes back through constructor lambdas, which write to
 * those flows. setupLayoutManager must run before startCollecting. Collection is cancelled on
 * detach and restarted on attach.
 */
package com.android.launcher3.appsearch.v2.ui

import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.os.Environment
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.FeatureFlags
import com.android.launcher3.Launcher
import com.qualalin.common.view.SafeGridLayoutManager
import coroutine.ContinuationUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import search.SearchHelper
import search.SearchResultBuilder
import search2.SearchItem
import search2.SearchPermissionsData
import searchpopup.ItemTextPopup
import app.search.holders.SearchCallback
import app.search.holders.SearchSectionAdapter
import kotlin.coroutines.suspendCoroutine

class AppSearchListView : RecyclerView, SearchCallback {

    private val history = SearchResultBuilder(context)
    /**
     * The scope runs on the main thread, so adapter, scroll and decoration calls are made there.
     * Only its children are ever cancelled.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val launcher = Launcher.getLauncher(context)
    private val loadingFlag = MutableStateFlow(false)
    /**
     * This is the same flow object as loadingFlag. It is passed to the result builder as
     * showMoreApp.
     */
    private val loadingFlagState = loadingFlag
    /**
     * The listener may be null. It gets each list before the adapter does.
     */
    var resultListener: Consumer<List<SearchItem>?>? = null

    interface FileAccessCallback {
        fun onAccessRequested()
    }

    /**
     * These lambdas read fileAccess, query and the permission flows when they are called. Those
     * fields are initialised later in declaration order, so the adapter must not invoke the
     * lambdas during construction.
     */
    private val adapter = SearchSectionAdapter(
        launcher,
        { value: Boolean ->
            setImagesPermission(value)
        },
        { value: Boolean ->
            setContactsPermission(value)
        },
        { value: Boolean ->
            setCalendarPermission(value)
        },
        { value: Boolean ->
            setStoragePermission(value)
        },
        {
            fileAccess?.onAccessRequested()
        },
        this,
        { value: Boolean ->
            loadingFlag.value = value
            if (value) {
                launcher.getSearchController().searchBar.showLoading()
            }
        }
    )

    /**
     * Inflation from XML uses this constructor, with defStyle 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    private fun setupLayoutManager() {
        this@AppSearchListView.itemAnimator = null

        // The column count is capped at 4. For example, a profile with 6 columns gives 4 spans, so
        // single-span items fill 4 per row and every other item spans all 4.
        val gridColumns = launcher.getDeviceProfile().getColumnCount().coerceAtMost(4)

        val layoutManager = SafeGridLayoutManager(context, gridColumns).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Items of view type 0 or 3 take a single span, all others the full row
                    val viewType = adapter.getItemAt(position)?.getViewType()
                    return if (viewType == 0 || viewType == 3
                    ) 1 else gridColumns
                }
            }
        }

        this@AppSearchListView.layoutManager = layoutManager
        setAdapter(adapter)
        // The popup gets the type name of the item at a position, or an empty string when no item
        // is there.
        this@AppSearchListView
            .addItemDecoration(
                ItemTextPopup(
                    launcher = launcher,
                    textProvider = { pos ->
                        adapter.getItemAt(pos)?.getTypeName() ?: ""
                    }
                )
            )
    }

    /**
     * The layout manager and adapter are in place before collection starts, so the first emitted
     * list has an adapter to go to.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setupLayoutManager()
        startCollecting()
    }

    /**
     * The first attach after onFinishInflate already finds an active collector. So the check stops
     * a second one from starting.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Collection stopped by a detach starts again here.
        if (scope.coroutineContext.job.children.none { it.isActive }) startCollecting()
    }

    private fun startCollecting() {

        scope.launch {
            // The argument order img, con, cal, st must match the SearchPermissionsData
            // constructor. All four are StateFlows, so combine emits right away and again on every
            // change.
            combine(
                imagesPermission,
                contactsPermission,
                calendarPermission,
                storagePermission
            ) { img, con, cal, st ->
                SearchPermissionsData(
                    img,
                    con,
                    cal,
                    st
                )
            }
                .let {
                    // collectLatest cancels the work for the previous list, including its wait for
                    // submitList, as soon as a newer list arrives.
                    history.createSearchFlow(
                        queryFlow = query,
                        permissionFlow = it,
                        showMoreApp = loadingFlagState
                    )
                }.collectLatest { items ->
                    resultListener?.accept(items)
                    // Suspend until the adapter has committed the new list
                    suspendCoroutine<Unit> { cont ->
                        adapter.submitList(items) {
                            ContinuationUtils.resumeSafely(cont, Unit)
                        }
                    }

                    // Each yield re-dispatches on the main thread, so queued work runs before the
                    // scroll to the top. The decorations are then invalidated so the popup text
                    // matches the new items.
                    yield()
                    scrollToPosition(0)
                    yield()
                    invalidateItemDecorations()
                }
        }
    }

    /**
     * This stays null until setFileAccessCallback is called. Until then, file access requests from
     * the adapter are ignored.
     */
    private var fileAccess: FileAccessCallback? = null

    fun setFileAccessCallback(fileAccess: FileAccessCallback) {
        this.fileAccess = fileAccess
    }

    /**
     * The query starts as null. On detach it is set to an empty string.
     */
    private val query = MutableStateFlow<String?>(value = null)

    /**
     * From T onward the check uses READ_MEDIA_IMAGES, and before that READ_EXTERNAL_STORAGE.
     * refreshPermissions repeats the same check.
     */
    private val imagesPermission = MutableStateFlow(
        value = ContextCompat.checkSelfPermission(
            context,
            if (FeatureFlags.IS_AT_LEAST_T) Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PERMISSION_GRANTED
    )


    private val contactsPermission = MutableStateFlow(
        value = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PERMISSION_GRANTED
    )

    private val calendarPermission = MutableStateFlow(
        value = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PERMISSION_GRANTED
    )

    /**
     * From R onward this checks all-files access rather than a runtime permission.
     */
    private val storagePermission = MutableStateFlow(
        value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PERMISSION_GRANTED
        }
    )


    /**
     * Only the calendar and contacts setters also switch a search source on or off. Setting a flow
     * to the value it already holds emits nothing.
     */
    fun setCalendarPermission(value: Boolean) {
        calendarPermission.value = value
        SearchHelper.getCalendarSource().setSearching(value)
        query.value?.takeIf { it.isNotBlank() }?.let { setQuery(it) }
    }

    fun setContactsPermission(value: Boolean) {
        contactsPermission.value = value
        SearchHelper.getContactsSource().setSearching(value)
        query.value?.takeIf { it.isNotBlank() }?.let { setQuery(it) }
    }

    fun setImagesPermission(value: Boolean) {
        imagesPermission.value = value
        query.value?.takeIf { it.isNotBlank() }?.let { setQuery(it) }
    }

    fun setStoragePermission(value: Boolean) {
        storagePermission.value = value
        query.value?.takeIf { it.isNotBlank() }?.let { setQuery(it) }
    }

    fun setQuery(q: String) {
        query.value = q
    }

    /**
     * This re-reads all four permissions with the same checks as the initialisers. Only the flows
     * whose value changed emit, which re-runs the search.
     */
    fun refreshPermissions() {
        imagesPermission.value =
            ContextCompat.checkSelfPermission(
                context,
                if (FeatureFlags.IS_AT_LEAST_T) Manifest.permission.READ_MEDIA_IMAGES
                else Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PERMISSION_GRANTED

        contactsPermission.value =
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CONTACTS
            ) == PERMISSION_GRANTED

        calendarPermission.value =
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CALENDAR
            ) == PERMISSION_GRANTED

        storagePermission.value =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Environment.isExternalStorageManager()
            } else {
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PERMISSION_GRANTED
            }
    }


    /**
     * The query is passed as null if it was never set, or as an empty string after a detach.
     */
    override fun onMoreApps() {
        launcher.startActivity(
            FeatureFlags.getMoreAppsIntent(
                launcher,
                query.value?.toString()
            )
        )
    }

    override fun onClearHistory() {
        launcher.startActivity(FeatureFlags.getClearHistoryIntent(launcher, query.value?.toString()))
    }

    override fun onReload() {
        launcher.startActivity(FeatureFlags.getReloadIntent(launcher, query.value?.toString()))
    }

    fun resetAppSource() {
        SearchHelper.getAppSource().reset()
    }

    fun clearCalendarSource() {
        SearchHelper.getCalendarSource().clear()
    }

    fun clearContactsSource() {
        SearchHelper.getContactsSource().clear()
    }

    /**
     * The search sources are reset and cleared, and the query is emptied, so a later attach does
     * not start from the previous text.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resetAppSource()
        clearCalendarSource()
        clearContactsSource()
        query.value = ""
        // Only the collection is cancelled; the scope stays usable, so a later attach restarts it.
        scope.coroutineContext.cancelChildren()
    }

    /**
     * Swapping in the same adapter with removal set to true rebinds every item. Clearing the pool
     * then drops the recycled holders, so fresh ones are created.
     */
    fun refreshAdapter() {
        swapAdapter(getAdapter(), true)
        recycledViewPool.clear()
    }

}
