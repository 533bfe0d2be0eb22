package creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualalin.base.startpage.language.LanguageItem;

/**
 * Reads a LanguageItem back in the order writeToParcel wrote it: language, country, iconRes.
 */
public final class LanguageItemCreator implements Parcelable.Creator<LanguageItem> {

    @Override
    public LanguageItem createFromParcel(Parcel parcel) {
        String language = parcel.readString();
        String country = parcel.readString();
        return new LanguageItem(parcel.readInt(), language, country);
    }

    @Override
    public LanguageItem[] newArray(int size) {
        return new LanguageItem[size];
    }
}
