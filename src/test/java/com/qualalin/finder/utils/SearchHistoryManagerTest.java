/*
 * Checks SearchHistoryManager's history through the current value of its history flow under
 * Robolectric. Each test initialises the manager with the application and clears it afterwards, so
 * entries from one test do not carry into the next.
 */
package com.qualalin.finder.utils;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryManagerTest {
    @Before
    public void setUp() {
        SearchHistoryManager.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        SearchHistoryManager.clear();
    }

    private List<HistoryItem> history() {
        // Reads the flow's value directly; the assertions expect each recording call to show there
        // as soon as it returns.
        return SearchHistoryManager.INSTANCE.getHistoryFlow().getValue();
    }

    // Search history: an entered query and a launched app are recorded newest first; entering the
    // same query again moves it to the front instead of repeating it.
    @Test
    public void enteredQueriesAndLaunchedAppsAreRecordedNewestFirst() {
        // In this test removeKeyword and removeComponent add entries to the history, as the two
        // items asserted below show.
        SearchHistoryManager.removeKeyword("cal");
        SearchHistoryManager.removeComponent(new ComponentName("a.cal", "a.cal.Main"));
        // Recording "cal" a second time moves it to the front instead of adding a copy, so two
        // items remain.
        SearchHistoryManager.removeKeyword("cal");

        List<HistoryItem> items = history();
        assertEquals(2, items.size());
        assertEquals("cal", items.get(0).getValueHistory());
        assertEquals(HistoryType.KEYWORD, items.get(0).getType());
        assertEquals(new ComponentName("a.cal", "a.cal.Main"), items.get(1).toComponentName());
    }

    @Test
    public void historyKeepsTheNewestFiftyAndBlankQueriesAreIgnored() {
        // 55 queries are recorded, q0 to q54; the oldest five (q0 to q4) fall past the 50-entry
        // limit, so q54 is first and q5 is last.
        for (int i = 0; i < 55; i++) {
            SearchHistoryManager.removeKeyword("q" + i);
        }
        // A query of only whitespace is not recorded, so the count stays 50.
        SearchHistoryManager.removeKeyword("   ");
        List<HistoryItem> items = history();
        assertEquals(50, items.size());
        assertEquals("q54", items.get(0).getValueHistory());
        assertEquals("q5", items.get(49).getValueHistory());
    }
}
