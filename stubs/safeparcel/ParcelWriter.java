/* Renamed Play services class (SafeParcelWriter) under the callers' name: hands on to com.google.android.gms.common.internal.safeparcel.SafeParcelWriter. */
package safeparcel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelWriter {
    private ParcelWriter() {
    }

    public static int beginObject(Parcel out) {
        return SafeParcelWriter.beginObjectHeader(out);
    }

    public static void endObject(Parcel out, int start) {
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    public static void writeString(Parcel out, int id, String value, boolean writeNull) {
        SafeParcelWriter.writeString(out, id, value, writeNull);
    }

    public static void writeInt(Parcel out, int id, int value) {
        SafeParcelWriter.writeInt(out, id, value);
    }
}
