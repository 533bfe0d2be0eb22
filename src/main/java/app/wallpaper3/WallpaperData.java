/*
 * Immutable snapshot of a wallpaper choice: candidate bitmaps with a selected position, a type,
 * emoji strings, a path, a colour string with alpha, and an optional homeBitmap. The constructor
 * derives two values once. The first is the bitmap at position, or null when out of range. The
 * second is a tinted colour: the colour string is parsed (with a fixed fallback if parsing fails)
 * and passed with alpha to AppUtils.combineFlags. copy builds a new instance through the same
 * constructor, so both derived values are recomputed. equals, hashCode and toString cover the
 * eight inputs and leave out the derived pair.
 */
package app.wallpaper3;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.qualalin.common.wallpaper.model.WallpaperType;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.ui.AppUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperData {
    public static final Companion Companion = new Companion(null);
    private final int alpha;
    private final List bitmaps;
    private final String color;
    private final List emojis;
    private final String path;
    private final int position;
    private final Bitmap selectedBitmap;
    private final WallpaperType type;
    private final int tintedColor;
    private final Bitmap homeBitmap;


    public WallpaperData(List bitmaps, int position, WallpaperType type, List emojis, String path, String color, int alpha, Bitmap homeBitmap) {
        Intrinsics.checkNotNullParameter(bitmaps, "bitmaps");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(emojis, "emojis");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(color, "color");
        this.bitmaps = bitmaps;
        this.position = position;
        this.type = type;
        this.emojis = emojis;
        this.path = path;
        this.color = color;
        this.alpha = alpha;
        this.homeBitmap = homeBitmap;

        Bitmap bitmap = null;
        // A position at or past the end gives null instead of throwing: three bitmaps with
        // position 3 leave selectedBitmap null.
        if (!bitmaps.isEmpty() && bitmaps.size() > position) {
            bitmap = (Bitmap) bitmaps.get(position);
        }
        this.selectedBitmap = bitmap;

        int baseColor;
        try {
            // parseColor throws on strings it rejects, and the catch below substitutes a fixed
            // default colour.
            baseColor = Color.parseColor(color);
        } catch (Exception unused) {
            baseColor = Color.parseColor("#079ecb");
        }
        // Derived from both the parsed colour and alpha, so a change to either needs a new
        // instance, for example through copy.
        this.tintedColor = AppUtils.combineFlags(baseColor, alpha);
    }

    /**
     * A set bit swaps its argument for a default: 1 bitmaps and 8 emojis to empty lists, 2
     * position to 0, 4 type to IMAGE, 16 path and 32 colour to blank strings, 64 alpha to 177, and
     * 128 homeBitmap to null.
     */
    public WallpaperData(List list, int i, WallpaperType wallpaperType, List list2, String str, String str2, int i2, Bitmap bitmap, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        this((i3 & 1) != 0 ? CollectionsKt.emptyList() : list,
                (i3 & 2) != 0 ? 0 : i,
                (i3 & 4) != 0 ? WallpaperType.IMAGE : wallpaperType,
                (i3 & 8) != 0 ? CollectionsKt.emptyList() : list2,
                (i3 & 16) != 0 ? "" : str,
                (i3 & 32) != 0 ? "" : str2,
                (i3 & 64) != 0 ? 177 : i2,
                (i3 & 128) != 0 ? null : bitmap);
    }

    /**
     * The bitmask works the other way round from the constructor: a set bit keeps the existing
     * field, and a clear bit takes the argument. A mask of 253 (every bit but 2) replaces only the
     * position.
     */
    public static WallpaperData copy(
            WallpaperData wallpaperData, List list, int i, WallpaperType wallpaperType,
            List arrayList, String str, String str2, int alpha, Bitmap homeBitmap, int i2, Object obj) {
        return wallpaperData.copyOf(
                (i2 & 1) != 0 ? wallpaperData.bitmaps : list,
                (i2 & 2) != 0 ? wallpaperData.position : i,
                (i2 & 4) != 0 ? wallpaperData.type : wallpaperType,
                (i2 & 8) != 0 ? wallpaperData.emojis : arrayList,
                (i2 & 16) != 0 ? wallpaperData.path : str,
                (i2 & 32) != 0 ? wallpaperData.color : str2,
                (i2 & 64) != 0 ? wallpaperData.alpha : alpha,
                (i2 & 128) != 0 ? wallpaperData.homeBitmap : homeBitmap);
    }

    private WallpaperData copyOf(
            List bitmaps, int i, WallpaperType type,
            List emojis, String path, String color, int alpha, Bitmap homeBitmap) {
        Intrinsics.checkNotNullParameter(bitmaps, "bitmaps");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(emojis, "emojis");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(color, "color");
        // Going through the public constructor recomputes selectedBitmap and tintedColor for the
        // new values.
        return new WallpaperData(bitmaps, i, type, emojis, path, color, alpha, homeBitmap);
    }

    public final String getPath() {
        return this.path;
    }

    public final Bitmap getHomeBitmap() {
        return this.homeBitmap;
    }

    public final int getAlpha() {
        return this.alpha;
    }

    public final List<Bitmap> getBitmaps() {
        return this.bitmaps;
    }

    public final String getColor() {
        return this.color;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WallpaperData)) {
            return false;
        }
        WallpaperData wallpaperData = (WallpaperData) obj;
        // Compares the eight inputs in constructor order and returns false at the first mismatch.
        // The derived fields are skipped because they follow from the inputs compared here.
        return !Intrinsics.areEqual(this.bitmaps, wallpaperData.bitmaps)
                ? false : this.position == wallpaperData.position
                ? this.type == wallpaperData.type
                ? !Intrinsics.areEqual(this.emojis, wallpaperData.emojis)
                ? false : !Intrinsics.areEqual(this.path, wallpaperData.path)
                ? false : !Intrinsics.areEqual(this.color, wallpaperData.color)
                ? false : this.alpha == wallpaperData.alpha
                ? !Intrinsics.areEqual(this.homeBitmap, wallpaperData.homeBitmap) ? false : true
                : false : false : false;
    }

    public final int getTintedColor() {
        return this.tintedColor;
    }

    public final Bitmap getSelectedBitmap() {
        return this.selectedBitmap;
    }

    public final List<String> getEmojis() {
        return this.emojis;
    }

    @Override
    public int hashCode() {
        // Combines the same eight fields with the multiplier 31; a null homeBitmap adds 0,
        // matching equals.
        int hashCode = ((((((this.bitmaps.hashCode() * 31 + Integer.hashCode(this.position)) * 31 + this.type.hashCode()) * 31
                + this.emojis.hashCode()) * 31 + this.path.hashCode()) * 31 + this.color.hashCode()) * 31
                + Integer.hashCode(this.alpha)) * 31;
        Bitmap bitmap = this.homeBitmap;
        return hashCode + (bitmap == null ? 0 : bitmap.hashCode());
    }

    public final int getPosition() {
        return this.position;
    }

    public final WallpaperType getType() {
        return this.type;
    }

    @Override
    public String toString() {
        List list = this.bitmaps;
        int i = this.position;
        WallpaperType wallpaperType = this.type;
        List list2 = this.emojis;
        String str = this.path;
        String str2 = this.color;
        int i2 = this.alpha;
        Bitmap homeBitmap = this.homeBitmap;
        StringBuilder sb = new StringBuilder("WallpaperData(bitmaps=");
        sb.append(list);
        sb.append(", position=");
        sb.append(i);
        sb.append(", type=");
        sb.append(wallpaperType);
        sb.append(", emojis=");
        sb.append(list2);
        sb.append(", path=");
        sb.append(str);
        sb.append(", color=");
        sb.append(str2);
        sb.append(", alpha=");
        sb.append(i2);
        sb.append(", homeBitmap=");
        sb.append(homeBitmap);
        sb.append(")");
        return sb.toString();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
