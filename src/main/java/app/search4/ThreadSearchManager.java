/*
 * Keeps one QueryController per thread name, each wrapping a SearchAlgorithm, and sends query
 * strings either to every controller or to a single one by name. A name must be registered,
 * directly or through Builder.add, before query, getAlgorithm or stop can reach it. Unknown names
 * are ignored, or give null from getAlgorithm. The map is the only state shared by these calls.
 */
package app.search4;

import java.util.HashMap;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import search.SearchAlgorithm;

public final class ThreadSearchManager {
    /**
     * Keyed by thread name, so registering a name a second time replaces its earlier controller.
     */
    private final HashMap searchers = new HashMap();

    public final void register(String threadName, SearchAlgorithm searchAlgorithm) {
        Intrinsics.checkNotNullParameter(threadName, "threadName");
        Intrinsics.checkNotNullParameter(searchAlgorithm, "searchAlgorithm");
        searchers.put(threadName, new QueryController(searchAlgorithm));
    }

    public final void queryAll(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        // HashMap values come back in no defined order, so callers cannot rely on which controller
        // searches first.
        Iterator iterator = this.searchers.values().iterator();

        while (iterator.hasNext()) {
            ((QueryController) iterator.next()).search(query);
        }
    }

    public final void query(String threadName, String query) {
        Intrinsics.checkNotNullParameter(threadName, "threadName");
        Intrinsics.checkNotNullParameter(query, "query");
        QueryController controller = (QueryController) this.searchers.get(threadName);
        if (controller != null) {
            controller.search(query);
        }
    }

    public final Object getAlgorithm(String threadName) {
        Intrinsics.checkNotNullParameter(threadName, "threadName");
        QueryController controller = (QueryController) this.searchers.get(threadName);
        // Gives null both for an unknown name and for a controller whose algorithm is null.
        SearchAlgorithm method = controller != null ? controller.getSearchAlgorithm() : null;
        return method != null ? method : null;
    }

    public final void stop(String threadName) {
        Intrinsics.checkNotNullParameter(threadName, "threadName");
        QueryController controller = (QueryController) this.searchers.get(threadName);
        if (controller != null) {
            controller.cancelPending();
        }
    }

    /**
     * Every add registers into the same manager at once, and build returns that instance, so adds
     * made after build still change it.
     */
    public static final class Builder {
        private final ThreadSearchManager manager = new ThreadSearchManager();

        public final Builder add(String threadName, SearchAlgorithm searchAlgorithm) {
            Intrinsics.checkNotNullParameter(threadName, "threadName");
            Intrinsics.checkNotNullParameter(searchAlgorithm, "searchAlgorithm");
            manager.register(threadName, searchAlgorithm);
            return this;
        }

        public final ThreadSearchManager build() {
            return manager;
        }
    }
}
