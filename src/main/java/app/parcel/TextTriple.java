/*
 * Immutable three-string value carried through a Parcel in SafeParcelable format. writeToParcel
 * opens a header, writes the strings as fields 1, 2 and 3, then closes it; TextTripleCreator reads
 * those ids back, so numbering must match in both. With the false flag, a null string writes
 * nothing.
 */
package app.parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

public final class TextTriple extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TextTriple> CREATOR = new TextTripleCreator();
    public final String first;
    public final String second;
    public final String third;

    public TextTriple(String str, String str2, String str3) {
        this.first = str;
        this.second = str2;
        this.third = str3;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        String str = this.first;
        int h = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, str, false);
        SafeParcelWriter.writeString(parcel, 2, this.second, false);
        SafeParcelWriter.writeString(parcel, 3, this.third, false);
        SafeParcelWriter.finishObjectHeader(parcel, h);
    }
}
