/*
 * Describes the outcome of one search request as one of three subclasses: results, empty or
 * history. Each is tagged with the request id it was built for and a fixed state type: 0 for
 * results, 1 for empty, 2 for history.
 */
package search2;

import java.util.List;

import search.state.HistoryState;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * There is no equals override, so two states compare by identity even when their request id and
 * type agree.
 */
public abstract class SearchState {

    public static final class Empty extends SearchState {
        public Empty(int requestId) {
            super(requestId, 1, null);
        }
    }

    public static final class History extends SearchState {
        private final HistoryState history;

        public History(int requestId, HistoryState history) {
            super(requestId, 2, null);
            Intrinsics.checkNotNullParameter(history, "history");
            this.history = history;
        }

        public final HistoryState getHistory() {
            return this.history;
        }
    }

    public static final class Results extends SearchState {
        private final boolean hasMore;
        private final List results;

        /**
         * data must be non-null and is kept as given; an empty list is accepted here and is a
         * separate case from the Empty state.
         */
        public Results(int requestId, boolean hasMore, List data) {
            super(requestId, 0, null);
            Intrinsics.checkNotNullParameter(data, "data");
            this.hasMore = hasMore;
            this.results = data;
        }

        public final List getResults() {
            return this.results;
        }
    }

    private SearchState(int requestId, int stateType) {
        this.requestId = requestId;
        this.stateType = stateType;
    }

    public final int getRequestId() {
        return this.requestId;
    }

    /**
     * Lets a reader branch on the state kind without instanceof checks; the value is fixed per
     * subclass.
     */
    public final int getStateType() {
        return this.stateType;
    }

    public SearchState(int requestId, int stateType, DefaultConstructorMarker marker) {
        this(requestId, stateType);
    }

    private final int requestId;
    private final int stateType;
}
