/*
 * Closed set of three data-free outcomes of loading tips: success, failure to load, or no tips to
 * show. Each subclass exposes a single INSTANCE. Its equals accepts any object of the same class,
 * and its hashCode is a fixed constant. Callers can therefore compare states with either == or
 * equals and branch on the subclass.
 */
package app.billing;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class TipLoadState {
    private TipLoadState() {
    }

    /**
     * Constructor the nested subclasses call with a null marker. It only delegates to the private
     * constructor.
     */
    public TipLoadState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class Succeeded extends TipLoadState {
        public static final Succeeded INSTANCE = new Succeeded();

        private Succeeded() {
            super(null);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof Succeeded;
        }

        /**
         * A constant hash stays consistent with equals, because every instance of this class
         * compares equal.
         */
        public int hashCode() {
            return -1871657654;
        }

        public String toString() {
            return "Succeeded";
        }
    }

    public static final class FailedToLoad extends TipLoadState {
        public static final FailedToLoad INSTANCE = new FailedToLoad();

        private FailedToLoad() {
            super(null);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof FailedToLoad;
        }

        public int hashCode() {
            return 1305205013;
        }

        public String toString() {
            return "FailedToLoad";
        }
    }

    public static final class NoTips extends TipLoadState {
        public static final NoTips INSTANCE = new NoTips();

        private NoTips() {
            super(null);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof NoTips;
        }

        public int hashCode() {
            return -1344071088;
        }

        public String toString() {
            return "NoTips";
        }
    }
}
