/*
 * Models whether a set of constraints holds as a closed set of two states. ConstraintsMet is a
 * single shared instance with no data, and ConstraintsNotMet carries an int reason and compares by
 * that value.
 */
package work.constraints;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ConstraintsState {
    /**
     * The only non-private constructor, so the nested subclasses reach the private one through it
     * by passing null.
     */
    public ConstraintsState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    private ConstraintsState() {
    }


    public static final class ConstraintsMet extends ConstraintsState {
        /**
         * No equals override, so any two ConstraintsMet references are compared by identity and
         * are always this one instance.
         */
        public static final ConstraintsMet INSTANCE = new ConstraintsMet();
        private ConstraintsMet() {
            super(null);
        }
    }


    public static final class ConstraintsNotMet extends ConstraintsState {
        private final int reason;

        public ConstraintsNotMet(int reason) {
            super(null);
            this.reason = reason;
        }

        public final int getReason() {
            return this.reason;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ConstraintsNotMet)) {
                return false;
            }
            // Equality and hashCode use only reason, so two instances built with 3 are equal and
            // land in the same hash bucket.
            return this.reason == ((ConstraintsNotMet) obj).reason;
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(this.reason);
        }

        @Override
        public String toString() {
            return "ConstraintsNotMet(reason=" + this.reason + ')';
        }
    }
}
