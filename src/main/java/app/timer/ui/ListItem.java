/*
 * Models the row kinds of the timer list as a closed hierarchy. There are five singleton rows with
 * fixed negative ids and two rows that wrap a Timer and take its id. Each subclass implements
 * matches to say whether another item is the same row. The singletons match only their own
 * instance, and a Timer row matches another row of the same class that holds an equal Timer. The
 * Timer rows also base equals and hashCode on the wrapped Timer alone.
 */
package app.timer.ui;

import com.qualalin.clock.timer.models.Timer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ListItem {
    /**
     * Holds either a fixed negative constant for a singleton row or the wrapped Timer's id. The
     * view holders send this value as the target of their timer intents.
     */
    private final int itemId;

    public static final class ActionItem extends ListItem {

        public static final ActionItem INSTANCE = new ActionItem();

        private ActionItem() {
            // The values -1 to -5 are spread over the five singleton rows, so no two fixed rows
            // share an id.
            super(-4, (DefaultConstructorMarker)null);
        }

        @Override
        public boolean matches(ListItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // The constructor is private and equals is not overridden, so this is true only when
            // item is this very INSTANCE.
            return Intrinsics.areEqual(item, INSTANCE);
        }
    }

    public static final class FooterItem extends ListItem {

        public static final FooterItem INSTANCE = new FooterItem();

        private FooterItem() {
            super(-2, (DefaultConstructorMarker)null);
        }

        @Override
        public boolean matches(ListItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            return Intrinsics.areEqual(item, INSTANCE);
        }
    }

    public static final class HeaderItem extends ListItem {

        public static final HeaderItem INSTANCE = new HeaderItem();

        private HeaderItem() {
            super(-3, (DefaultConstructorMarker)null);
        }

        @Override
        public boolean matches(ListItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            return Intrinsics.areEqual(item, INSTANCE);
        }
    }

    public static final class RecentTimerItem extends ListItem {

        private final Timer data;

        public RecentTimerItem(Timer data) {
            super(data.getId(), (DefaultConstructorMarker)null);
            Intrinsics.checkNotNullParameter(data, "data");
            this.data = data;
        }

        @Override
        public boolean matches(ListItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // This compares content, unlike the singletons. A different RecentTimerItem wrapping
            // an equal Timer still matches, but a TimerItem holding the same Timer does not.
            if (item instanceof RecentTimerItem && Intrinsics.areEqual(this.data, ((RecentTimerItem)item).data)) {
                return true;
            }
            else {
                return false;
            }
        }

        public final Timer getTimer() {
            return this.data;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RecentTimerItem)) {
                return false;
            }
            RecentTimerItem other2 = (RecentTimerItem)other;
            if (!Intrinsics.areEqual(this.data, other2.data)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Consistent with equals, since both look only at data, so two items with equal timers
            // hash alike.
            return this.data.hashCode();
        }

        @Override
        public String toString() {
            return "RecentItem(data=" + this.data + ")";
        }
    }

    public static final class TimerItem extends ListItem {

        private final Timer timer;

        /**
         * The id is taken from the Timer, so the row and its Timer share an id.
         */
        public TimerItem(Timer data) {
            super(data.getId(), (DefaultConstructorMarker)null);
            Intrinsics.checkNotNullParameter(data, "data");
            this.timer = data;
        }

        public final Timer getTimer() {
            return this.timer;
        }

        @Override
        public boolean matches(ListItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            if (item instanceof TimerItem && Intrinsics.areEqual(this.timer, ((TimerItem)item).timer)) {
                return true;
            }
            else {
                return false;
            }
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TimerItem)) {
                return false;
            }
            TimerItem other2 = (TimerItem)other;
            if (!Intrinsics.areEqual(this.timer, other2.timer)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.timer.hashCode();
        }

        @Override
        public String toString() {
            return "Item(data=" + this.timer + ")";
        }
    }

    public static final class NewTimerItem extends ListItem {

        public static final NewTimerItem INSTANCE = new NewTimerItem();

        private NewTimerItem() {
            super(-5, (DefaultConstructorMarker)null);
        }

        @Override
        public boolean matches(ListItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            return Intrinsics.areEqual(item, INSTANCE);
        }
    }

    public static final class SpacerItem extends ListItem {

        public static final SpacerItem INSTANCE = new SpacerItem();

        private SpacerItem() {
            super(-1, (DefaultConstructorMarker)null);
        }

        @Override
        public boolean matches(ListItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            return Intrinsics.areEqual(item, INSTANCE);
        }
    }

    /**
     * Private, so only the nested classes can use it. The public overload that takes a
     * DefaultConstructorMarker ignores the marker and delegates here.
     */
    private ListItem(int itemId) {
        this.itemId = itemId;
    }

    public final int getItemId() {
        return this.itemId;
    }

    /**
     * Each subclass decides what counts as the same row: identity for the singletons, an equal
     * Timer for the Timer-backed rows.
     */
    public abstract boolean matches(ListItem item);

    public ListItem(int itemId, DefaultConstructorMarker marker) {
        this(itemId);
    }
}
