/*
 * Parcelable holding a name and an int, written with SafeParcelWriter as field 1 (name) and field
 * 2 (value) and read back through CREATOR by NamedIntValueCreator. The field numbers must match on
 * both sides.
 */
package appset.id;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class NamedIntValue extends AbstractSafeParcelable {
    public final static Parcelable.Creator<NamedIntValue> CREATOR = new NamedIntValueCreator();

    private final String name;
    private final int value;

    public NamedIntValue(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        // With writeNull false, a null name writes no field, and the reader then keeps its null
        // default.
        SafeParcelWriter.writeString(out, 1, this.name, false);
        SafeParcelWriter.writeInt(out, 2, this.value);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
