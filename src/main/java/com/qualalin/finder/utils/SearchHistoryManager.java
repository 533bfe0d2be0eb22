/*
 * Keeps search history in a SharedPreferences-backed SearchHistoryStore and mirrors it into a
 * StateFlow that observers collect. init must run first: it fetches the process-wide store and
 * loads the saved list into the flow, and every mutator throws
 * UninitializedPropertyAccessException while prefs is still null. Each mutator builds a
 * HistoryItem, hands it to a store method and then re-reads the whole list into the flow. The flow
 * therefore shows what getHistory parses back, not a list patched in memory. Keywords are kept as
 * the query text, components as the flattened ComponentName string.
 */
package com.qualalin.finder.utils;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.text.StringsKt;

import android.content.ComponentName;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class SearchHistoryManager {

    private static final String TAG = "SearchHistoryManager";

    /**
     * Singleton handle: the mutators are static, while cancelScope and getHistoryFlow are reached
     * through this instance.
     */
    public static final SearchHistoryManager INSTANCE = new SearchHistoryManager();
    /**
     * Null until init runs; each method reads it again before use and throws while it is still
     * null.
     */
    private static SearchHistoryStore prefs;


    /**
     * Starts as an empty list, so a collector that subscribes before init sees no history. It is
     * private and handed out only as a read-only StateFlow.
     */
    private static final MutableStateFlow<List<HistoryItem>> historyFlow = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());

    /**
     * Runs on the IO dispatcher with a SupervisorJob, so one failed child coroutine does not
     * cancel its siblings; cancelScope cancels the job and every child with it.
     */
    private static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));

    private SearchHistoryManager() {
    }

    public static final void clear() {
        SearchHistoryStore searchHistoryStore = prefs;
        if (searchHistoryStore == null) {
            // This call always throws, so the null assignment after it never runs; the same guard
            // comes before every later use of prefs.
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            searchHistoryStore = null;
        }
        searchHistoryStore.clearHistory();
        // Sets an empty list directly instead of re-reading, which matches what getHistory returns
        // once the key is removed.
        historyFlow.setValue(CollectionsKt.emptyList());
    }

    public static final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // getInstance returns the process-wide store, so calling init again reuses it and only
        // reloads the saved list into the flow.
        SearchHistoryStore companion2 = SearchHistoryStore.Companion.getInstance(context);
        prefs = companion2;
        MutableStateFlow<List<HistoryItem>> mutableStateFlow = historyFlow;
        if (companion2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            companion2 = null;
        }
        mutableStateFlow.setValue(companion2.getHistory());
    }

    /**
     * Ignores a null component or a blank flattened name. Otherwise it builds a COMPONENT item
     * from the flattened form, stamped with the current time, and passes it to addToHistory, which
     * drops stored entries with the same type and value. For example, class
     * com.example.app.MainActivity in package com.example.app flattens to
     * "com.example.app/.MainActivity". The list is then read back and published.
     */
    public static final void addComponent(ComponentName componentName) {
        String strFlattenToString;

        if (componentName == null || (strFlattenToString = componentName.flattenToString()) == null) {
            return;
        }
        SearchHistoryStore searchHistoryStore = null;
        if (StringsKt.isBlank(strFlattenToString)) {
            strFlattenToString = null;
        }
        if (strFlattenToString == null) {
            return;
        }
        final HistoryItem item = new HistoryItem(HistoryType.COMPONENT, strFlattenToString, System.currentTimeMillis());
        SearchHistoryStore searchHistoryStore2 = prefs;
        if (searchHistoryStore2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            searchHistoryStore2 = null;
        }
        searchHistoryStore2.addToHistory(item);
        MutableStateFlow<List<HistoryItem>> mutableStateFlow = historyFlow;
        SearchHistoryStore searchHistoryStore3 = prefs;
        if (searchHistoryStore3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
        } else {
            searchHistoryStore = searchHistoryStore3;
        }
        mutableStateFlow.setValue(searchHistoryStore.getHistory());
    }

    /**
     * Ignores a null list. Each element whose flattened name is not blank becomes a COMPONENT
     * item, and removeFromHistory deletes stored entries equal to any of them. That store method
     * uses List.removeAll, so matching goes through HistoryItem.equals rather than the
     * type-and-value test used by the store's other methods.
     */
    public static final void addComponents(List<ComponentName> list) {
        if (list == null) {
            return;
        }

        List<String> list2 = new ArrayList<>();
        Iterator<ComponentName> it = list.iterator();
        while (it.hasNext()) {
            String strFlattenToString = it.next().flattenToString();
            // Unlike addComponent, a null element or a null flattened name throws here instead of
            // being skipped.
            Intrinsics.checkNotNull(strFlattenToString);
            if (StringsKt.isBlank(strFlattenToString)) {
                strFlattenToString = null;
            }
            if (strFlattenToString != null) {
                list2.add(strFlattenToString);
            }
        }
        SearchHistoryStore searchHistoryStore = prefs;
        SearchHistoryStore searchHistoryStore2 = null;
        if (searchHistoryStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            searchHistoryStore = null;
        }
        List<String> list3 = list2;
        // Presized to the number of kept names; collectionSizeOrDefault falls back to 10 only for
        // non-collections.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list3, 10));
        Iterator<String> it2 = list3.iterator();
        while (it2.hasNext()) {
            arrayList.add(
                    new HistoryItem(HistoryType.COMPONENT, (String) it2.next(), System.currentTimeMillis())
            );
        }
        searchHistoryStore.removeFromHistory(arrayList);
        MutableStateFlow<List<HistoryItem>> mutableStateFlow = historyFlow;
        SearchHistoryStore searchHistoryStore3 = prefs;
        if (searchHistoryStore3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
        } else {
            searchHistoryStore2 = searchHistoryStore3;
        }
        mutableStateFlow.setValue(searchHistoryStore2.getHistory());
    }

    /**
     * A null query throws, and a blank one such as "  " is ignored. The query is kept as given,
     * untrimmed and with its case, in a KEYWORD item. addToHistory drops stored KEYWORD entries
     * with the same text, and the list is then republished.
     */
    public static final void addKeyword(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        if (StringsKt.isBlank(query)) {
            return;
        }

        SearchHistoryStore searchHistoryStore = null;
        HistoryItem historyItem = new HistoryItem(
                HistoryType.KEYWORD,
                query,
                System.currentTimeMillis()
        );
        SearchHistoryStore searchHistoryStore2 = prefs;
        if (searchHistoryStore2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            searchHistoryStore2 = null;
        }
        searchHistoryStore2.addToHistory(historyItem);
        MutableStateFlow<List<HistoryItem>> mutableStateFlow = historyFlow;
        SearchHistoryStore searchHistoryStore3 = prefs;
        if (searchHistoryStore3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
        } else {
            searchHistoryStore = searchHistoryStore3;
        }
        mutableStateFlow.setValue(searchHistoryStore.getHistory());
    }

    /**
     * Skips a null or blank component as addComponent does, then passes a COMPONENT item to
     * addFirstToHistory. That method removes any entry with the same type and value, puts the new
     * item at index 0 and cuts the list to 50 before it is republished.
     */
    public static final void removeComponent(ComponentName componentName) {
        String strFlattenToString;
        if (componentName == null || (strFlattenToString = componentName.flattenToString()) == null) {
            return;
        }


        SearchHistoryStore searchHistoryStore = null;
        if (StringsKt.isBlank(strFlattenToString)) {
            strFlattenToString = null;
        }
        if (strFlattenToString == null) {
            return;
        }

        SearchHistoryStore searchHistoryStore2 = prefs;
        if (searchHistoryStore2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            searchHistoryStore2 = null;
        }
        // Looks for an existing entry; the result is not used
        List<HistoryItem> list = searchHistoryStore2.getHistory();
        if (list != null && !list.isEmpty()) {
            Iterator<HistoryItem> it = list.iterator();
            do {
                if (!it.hasNext()) {
                    break;
                }
                HistoryItem historyItem = (HistoryItem) it.next();
                if (historyItem.getType() == HistoryType.COMPONENT && Intrinsics.areEqual(historyItem.getValueHistory(), strFlattenToString)) {
                    break;
                }
            } while (it.hasNext());
        }
        HistoryItem historyItem2 = new HistoryItem(
                HistoryType.COMPONENT,
                strFlattenToString,
                System.currentTimeMillis()
        );
        SearchHistoryStore searchHistoryStore3 = prefs;
        if (searchHistoryStore3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            searchHistoryStore3 = null;
        }
        searchHistoryStore3.addFirstToHistory(historyItem2);
        MutableStateFlow<List<HistoryItem>> mutableStateFlow = historyFlow;
        SearchHistoryStore searchHistoryStore4 = prefs;
        if (searchHistoryStore4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
        } else {
            searchHistoryStore = searchHistoryStore4;
        }
        mutableStateFlow.setValue(searchHistoryStore.getHistory());
    }

    /**
     * Same guards as addKeyword. The KEYWORD item goes to addFirstToHistory, so the query ends up
     * first in the list, any older copy is removed and the list is capped at 50.
     */
    public static final void removeKeyword(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        if (StringsKt.isBlank(query)) {
            return;
        }

        SearchHistoryStore searchHistoryStore = null;

        HistoryItem historyItem = new HistoryItem(
                HistoryType.KEYWORD,
                query,
                System.currentTimeMillis()
        );
        SearchHistoryStore searchHistoryStore2 = prefs;
        if (searchHistoryStore2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            searchHistoryStore2 = null;
        }
        searchHistoryStore2.addFirstToHistory(historyItem);
        MutableStateFlow<List<HistoryItem>> mutableStateFlow = historyFlow;
        SearchHistoryStore searchHistoryStore3 = prefs;
        if (searchHistoryStore3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
        } else {
            searchHistoryStore = searchHistoryStore3;
        }
        mutableStateFlow.setValue(searchHistoryStore.getHistory());
    }

    /**
     * Cancels the scope's job; a coroutine launched in this scope afterwards is cancelled at once.
     */
    public final void cancelScope() {
        JobKt.cancel(scope.getCoroutineContext(), null);
    }

    /**
     * Returns the same flow on every call. As a StateFlow it hands new collectors the current list
     * at once and skips any setValue whose list equals the previous one.
     */
    public final StateFlow<List<HistoryItem>> getHistoryFlow() {
        return historyFlow;
    }
}
