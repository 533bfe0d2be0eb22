package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import parcelutil.ParcelReader;

public final class AlarmOptionsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields absent from the parcel leave active false, label null and both modes 0 before the
        // constructor converts them.
        int end = ParcelReader.validateObjectHeader(parcel);
        boolean active = false;
        String label = null;
        int repeatMode = 0;
        int sortMode = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    active = ParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    label = ParcelReader.createString(parcel, header);
                    break;
                case 3:
                    repeatMode = ParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    sortMode = ParcelReader.readInt(parcel, header);
                    break;
                default: ParcelReader.skipUnknownField(parcel, header); break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // The constructor converts and subtracts one from both modes, so the values read here get
        // shifted once more.
        return new AlarmOptions(active, label, repeatMode, sortMode);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AlarmOptions[i];
    }
}
