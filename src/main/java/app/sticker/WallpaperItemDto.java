/*
 * Maps one wallpaper entry parsed by Gson: id, full and thumbnail URLs, name, color, emoji list,
 * position, alpha and weight. Every field is a nullable reference, so any key missing from the
 * JSON is left null. Getters exist for all fields except id and name. Equality, hashing and text
 * form use all nine fields.
 */
package app.sticker;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperItemDto {

    /**
     * Boxed numeric types let Gson leave an absent key as null instead of forcing 0.
     */
    @SerializedName("id")
    private Long id;

    @SerializedName("url")
    private String url;

    @SerializedName("thumb")
    private String thumb;

    @SerializedName("name")
    private String name;

    @SerializedName("color")
    private String color;

    @SerializedName("emojis")
    private List<String> emojis;

    @SerializedName("position")
    private Integer position;

    @SerializedName("alpha")
    private Integer alpha;

    @SerializedName("weight")
    private Integer weight;

    public final Integer getAlpha() {
        return alpha;
    }

    public final String getColor() {
        return color;
    }

    public final List<String> getEmojis() {
        return emojis;
    }

    public final Integer getPosition() {
        return position;
    }

    public final String getThumb() {
        return thumb;
    }

    /**
     * Fields are compared in declaration order, and the first mismatch returns false. A null field
     * equals only another null in the same field.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WallpaperItemDto)) return false;

        WallpaperItemDto other = (WallpaperItemDto) o;

        if (!Intrinsics.areEqual(id, other.id)) return false;
        if (!Intrinsics.areEqual(url, other.url)) return false;
        if (!Intrinsics.areEqual(thumb, other.thumb)) return false;
        if (!Intrinsics.areEqual(name, other.name)) return false;
        if (!Intrinsics.areEqual(color, other.color)) return false;
        if (!Intrinsics.areEqual(emojis, other.emojis)) return false;
        if (!Intrinsics.areEqual(position, other.position)) return false;
        if (!Intrinsics.areEqual(alpha, other.alpha)) return false;
        if (!Intrinsics.areEqual(weight, other.weight)) return false;

        return true;
    }

    public final String getUrl() {
        return url;
    }

    public final Integer getWeight() {
        return weight;
    }

    /**
     * Each null field contributes 0. For example, with only id = 5 set, the result is 5 multiplied
     * by 31 eight times. The int arithmetic wraps silently on overflow.
     */
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;

        result = result * 31 + (url != null ? url.hashCode() : 0);
        result = result * 31 + (thumb != null ? thumb.hashCode() : 0);
        result = result * 31 + (name != null ? name.hashCode() : 0);
        result = result * 31 + (color != null ? color.hashCode() : 0);
        result = result * 31 + (emojis != null ? emojis.hashCode() : 0);
        result = result * 31 + (position != null ? position.hashCode() : 0);
        result = result * 31 + (alpha != null ? alpha.hashCode() : 0);
        result = result * 31 + (weight != null ? weight.hashCode() : 0);

        return result;
    }

    /**
     * The output lists fields in declaration order, and null fields print as "null".
     */
    public String toString() {
        return "WallpaperItemDto(" +
                "id=" + id +
                ", url=" + url +
                ", thumb=" + thumb +
                ", name=" + name +
                ", color=" + color +
                ", emojis=" + emojis +
                ", position=" + position +
                ", alpha=" + alpha +
                ", weight=" + weight +
                ")";
    }
}
