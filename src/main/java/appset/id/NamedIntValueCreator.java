package appset.id;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class NamedIntValueCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        String name = null;
        // Absent fields keep these defaults: a null name and a value of 0.
        int value = 0;

        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            // Unknown field ids are skipped, so an object with extra fields still parses.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    ParcelReader.skipField(parcel, header);
                } else {
                    value = ParcelReader.readInt(parcel, header);
                }
            } else {
                name = ParcelReader.readString(parcel, header);
            }
        }
        // This checks that reading stopped exactly at the object's end.
        ParcelReader.checkAtEnd(parcel, end);
        return new NamedIntValue(name, value);
    }

    @Override
    public final Object[] newArray(int length) {
        return new NamedIntValue[length];
    }
}
