package appset.id;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class StringPairCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // This is the parcel position where the object ends, and the loop reads tagged fields up
        // to it.
        int end = ParcelReader.readObjectHeader(parcel);
        String first = null;
        String second = null;

        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            // Unknown field ids are skipped, so extra fields still parse. A field that is absent
            // leaves its string null.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    ParcelReader.skipField(parcel, header);
                } else {
                    second = ParcelReader.readString(parcel, header);
                }
            } else {
                first = ParcelReader.readString(parcel, header);
            }
        }
        // This checks that reading stopped exactly at the object's end.
        ParcelReader.checkAtEnd(parcel, end);
        return new StringPair(first, second);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringPair[size];
    }
}
