/*
 * Maps a Gson-parsed response that carries a status flag, a list of categories, paging numbers
 * (total, page, limit) and two timestamps. Only the category list is exposed through a getter.
 * Equality, hashing and text form cover all seven fields.
 */
package app.sticker;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AllCategoryDto {

    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private List<WallpaperCategoryDto> data;

    @SerializedName("total")
    private Integer total;

    @SerializedName("page")
    private Integer page;

    @SerializedName("limit")
    private Integer limit;

    @SerializedName("created_at")
    private Long createdAt;

    @SerializedName("updated_at")
    private Long updatedAt;

    public final List<WallpaperCategoryDto> getData() {
        return data;
    }

    /**
     * Two objects are equal only when every field matches. Intrinsics.areEqual treats two null
     * values as equal, so missing numbers on both sides still compare equal.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AllCategoryDto)) return false;

        AllCategoryDto other = (AllCategoryDto) o;

        if (status != other.status) return false;
        if (!Intrinsics.areEqual(data, other.data)) return false;
        if (!Intrinsics.areEqual(total, other.total)) return false;
        if (!Intrinsics.areEqual(page, other.page)) return false;
        if (!Intrinsics.areEqual(limit, other.limit)) return false;
        if (!Intrinsics.areEqual(createdAt, other.createdAt)) return false;
        if (!Intrinsics.areEqual(updatedAt, other.updatedAt)) return false;

        return true;
    }

    public int hashCode() {
        // The status hash seeds the result, and each later field multiplies the running value by
        // 31 before it is added. A null boxed field adds 0.
        int result =
                Boolean.hashCode(status) * 31
                        + data.hashCode();

        result = result * 31 + (total != null ? total.hashCode() : 0);
        result = result * 31 + (page != null ? page.hashCode() : 0);
        result = result * 31 + (limit != null ? limit.hashCode() : 0);
        result = result * 31 + (createdAt != null ? createdAt.hashCode() : 0);
        result = result * 31 + (updatedAt != null ? updatedAt.hashCode() : 0);

        return result;
    }

    public String toString() {
        return "AllCategoryDto(" +
                "status=" + status +
                ", data=" + data +
                ", total=" + total +
                ", page=" + page +
                ", limit=" + limit +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ")";
    }
}
