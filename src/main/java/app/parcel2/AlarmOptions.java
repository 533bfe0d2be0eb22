/*
 * Holds alarm options as a safe parcelable that AlarmOptionsCreator rebuilds from a parcel. Both
 * mode values go through their converters in the constructor and again in the getters.
 * writeToParcel emits the stored values as fields 3 and 4, and the field ids written here must
 * match the ids the creator reads.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AlarmOptions extends AbstractSafeParcelable {
    /**
     * Parcelable requires this static CREATOR, and it reads the fields that writeToParcel writes.
     */
    public static final Parcelable.Creator<AlarmOptions> CREATOR = new AlarmOptionsCreator();
    private final boolean active;
    private final String label;
    private final int repeatMode;
    private final int sortMode;

    AlarmOptions(boolean active, String label, int repeatMode, int sortMode) {
        this.active = active;
        this.label = label;
        // Both modes are stored as the converted value minus one.
        this.repeatMode = RepeatModeConverter.convert(repeatMode) - 1;
        this.sortMode = SortModeConverter.convert(sortMode) - 1;
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final int getSortMode() {
        // Applies the converter to the stored value, not to the value given to the constructor.
        return SortModeConverter.convert(this.sortMode);
    }

    public final int getRepeatMode() {
        return RepeatModeConverter.convert(this.repeatMode);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int pos = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeBoolean(out, 1, this.active);
        // Passing false means a null label is left out of the parcel rather than written, so the
        // creator keeps its default of null.
        SafeParcelWriter.writeString(out, 2, this.label, false);
        SafeParcelWriter.writeInt(out, 3, this.repeatMode);
        SafeParcelWriter.writeInt(out, 4, this.sortMode);
        SafeParcelWriter.finishObjectHeader(out, pos);
    }
}
