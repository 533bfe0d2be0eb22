/*
 * Rebuilds a TextTriple from a parcel written by TextTriple.writeToParcel. Validating the header
 * gives the end position; field headers are read until then, with ids 1, 2 and 3 assigned and any
 * other skipped, so field order does not matter and absent fields stay null. ensureAtEnd checks
 * reading stopped exactly at the end.
 */
package app.parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

public final class TextTripleCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int y = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        while (parcel.dataPosition() < y) {
            int r = SafeParcelReader.readHeader(parcel);
            int l = SafeParcelReader.getFieldId(r);
            if (l == 1) {
                str = SafeParcelReader.createString(parcel, r);
            } else if (l == 2) {
                str2 = SafeParcelReader.createString(parcel, r);
            } else if (l != 3) {
                SafeParcelReader.skipUnknownField(parcel, r);
            } else {
                str3 = SafeParcelReader.createString(parcel, r);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, y);
        return new TextTriple(str, str2, str3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TextTriple[i];
    }
}
