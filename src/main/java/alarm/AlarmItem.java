/*
 * Models the entries of an alarm list as a closed set of item kinds, each with an integer id.
 * Loading, empty, toggle and error use fixed negative ids (-1, -2, -3 and -4). An alarm entry
 * takes the id of the alarm model it wraps. matches() tells whether two items show the same
 * content: a singleton matches only its own instance, a toggle matches another toggle with the
 * same flag, and an alarm matches another alarm whose model is equal.
 */
package alarm;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class AlarmItem {

    private final int id;

    public final int getId() {
        return this.id;
    }

    private AlarmItem(int i) {
        this.id = i;
    }

    /**
     * Each kind defines its own content test, and each override rejects a null argument before
     * comparing.
     */
    public abstract boolean matches(AlarmItem alarmItem);

    /**
     * The nested subclasses pass null for the marker; this constructor only forwards the id to the
     * private one.
     */
    public /* synthetic */ AlarmItem(int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(i);
    }


    public static final class   Empty extends AlarmItem {

        public static final Empty INSTANCE = new Empty();

        private Empty() {
            super(-2, null);
        }

        @Override
        public boolean matches(AlarmItem alarmItem) {
            Intrinsics.checkNotNullParameter(alarmItem, "item");
            // Empty keeps Object.equals, so areEqual here reduces to identity with the single
            // instance.
            return Intrinsics.areEqual(alarmItem, INSTANCE);
        }

    }


    public static final class Error extends AlarmItem {

        public static final Error INSTANCE = new Error();

        private Error() {
            super(-4, null);
        }

        @Override
        public boolean matches(AlarmItem alarmItem) {
            Intrinsics.checkNotNullParameter(alarmItem, "item");
            return Intrinsics.areEqual(alarmItem, INSTANCE);
        }

    }


    public static final class Alarm extends AlarmItem {

        private final com.qualalin.clock.alarm.model.Alarm data;

        public Alarm(com.qualalin.clock.alarm.model.Alarm alarmEntity) {
            // The id comes from the wrapped model, so two alarms with the same model id share an
            // id even when their data differ; matches then tells them apart.
            super(alarmEntity.getId(), null);
            Intrinsics.checkNotNullParameter(alarmEntity, "data");

            this.data = alarmEntity;
        }

        @Override
        public boolean matches(AlarmItem alarmItem) {
            Intrinsics.checkNotNullParameter(alarmItem, "item");
            return alarmItem instanceof Alarm && Intrinsics.areEqual(((Alarm) alarmItem).data, this.data);
        }

        public final com.qualalin.clock.alarm.model.Alarm getData() {
            return this.data;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Alarm)) {
                return false;
            }
            Alarm alarm = (Alarm) obj;
            if (!Intrinsics.areEqual(this.data, alarm.data)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.data.hashCode();
        }

        @Override
        public String toString() {
            return "Alarm(data=" + this.data + ")";
        }
    }



    public static final class   ToggleItem extends AlarmItem {

        private final boolean enabled;

        public ToggleItem(boolean z) {
            // Every toggle shares id -3. ToggleItem keeps Object.equals, so two toggles with the
            // same flag match yet are not equal.
            super(-3, null);
            this.enabled = z;
        }

        @Override
        public boolean matches(AlarmItem alarmItem) {
            Intrinsics.checkNotNullParameter(alarmItem, "item");
            return alarmItem instanceof ToggleItem && this.enabled == ((ToggleItem) alarmItem).enabled;
        }

        public ToggleItem(boolean z, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // When bit 1 of the mask is set, the flag is forced to false; for example, mask 1 with
            // z true still builds a disabled toggle.
            this((i & 1) != 0 ? false : z);
        }
    }


    public static final class   Loading extends AlarmItem {

        public static final Loading INSTANCE = new Loading();

        private Loading() {
            super(-1, null);
        }

        @Override
        public boolean matches(AlarmItem alarmItem) {
            Intrinsics.checkNotNullParameter(alarmItem, "item");
            return Intrinsics.areEqual(alarmItem, INSTANCE);
        }
    }

}
