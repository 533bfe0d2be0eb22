package app.parcel2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import parcelutil.ParcelReader;

public final class SessionCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the end offset of this object; the loop below never reads past it, whatever
        // fields it finds.
        int end = ParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults: null for title and binder, false for
        // every flag.
        String title = null;
        boolean extraFlag = false;
        IBinder strategyWrapper = null;
        boolean allowNoLog = false;
        boolean allowNoWrite = false;
        boolean ignoreOffline = false;
        // Each field is read by its id; unknown ids are skipped.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    title = ParcelReader.createString(parcel, header);
                    break;
                case 2:
                    allowNoLog = ParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    allowNoWrite = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    strategyWrapper = ParcelReader.readIBinder(parcel, header);
                    break;
                case 5:
                    ignoreOffline = ParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    extraFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                default: ParcelReader.skipUnknownField(parcel, header); break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Constructor arguments follow field ids 1 to 6 in order; the ids must stay in step with
        // whatever writes a Session.
        return new Session(title, allowNoLog, allowNoWrite, strategyWrapper, ignoreOffline, extraFlag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Session[i];
    }
}
