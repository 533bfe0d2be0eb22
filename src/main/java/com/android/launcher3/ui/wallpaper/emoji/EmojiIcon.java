/*
 * Wraps a single Unicode code point as a string so it can be compared, hashed and parceled by its
 * text. Equality and hash both use text alone, so two icons with the same text are interchangeable
 * as set members or map keys.
 */
package com.android.launcher3.ui.wallpaper.emoji;

import parcel.IndexedCreator;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class EmojiIcon implements Parcelable {
    public char codeUnit;
    public String text;

    /**
     * A code point in the Basic Multilingual Plane fits in one char; a larger one, such as
     * 0x1F600, becomes a surrogate pair from Character.toChars, so text has length 1 or 2.
     */
    public static EmojiIcon fromCodePoint(int codePoint) {
        EmojiIcon emojiIcon = new EmojiIcon();
        String sb;
        if (Character.charCount(codePoint) == 1) {
            sb = String.valueOf((char) codePoint);
        } else {
            sb = new String(Character.toChars(codePoint));
        }

        Log.i("DevLog","icon "+codePoint);
        Log.i("DevLog","icon "+sb);

        emojiIcon.text = sb;
        return emojiIcon;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof EmojiIcon)) {
            return false;
        }
        return this.text.equals(((EmojiIcon) obj).text);
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes codeUnit widened to an int, then text; anything reading the parcel must take them
        // in this order.
        parcel.writeInt((int) this.codeUnit);
        parcel.writeString(this.text);
    }

    public static final Parcelable.Creator<EmojiIcon> CREATOR = new IndexedCreator(21);
}
