/*
 * Value holder for one category record: an id, a name, a new flag and a weight, each of which may
 * be null. Equality, hashing and the text form cover all four fields. Two categories therefore
 * match only when every field is equal, with nulls counting as equal to nulls.
 */
package app.category;

import kotlin.jvm.internal.Intrinsics;

public final class IconCategory {
    private final Boolean categoryIsNew;
    private final Integer categoryWeight;
    private final Integer categoryId;
    private final String categoryName;

    /**
     * The argument order is id, name, isNew, weight, which differs from the order the fields are
     * declared in.
     */
    public IconCategory(Integer num, String str, Boolean bool, Integer num2) {
        this.categoryId = num;
        this.categoryName = str;
        this.categoryIsNew = bool;
        this.categoryWeight = num2;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IconCategory)) {
            return false;
        }
        IconCategory iconCategory = (IconCategory) obj;
        return Intrinsics.areEqual(this.categoryId, iconCategory.categoryId) && Intrinsics.areEqual(this.categoryName, iconCategory.categoryName) && Intrinsics.areEqual(this.categoryIsNew, iconCategory.categoryIsNew) && Intrinsics.areEqual(this.categoryWeight, iconCategory.categoryWeight);
    }

    /**
     * Each null field contributes 0, and the running total is multiplied by 31 after each step.
     * With all fields null the result is 0. With only the id set to 1, the steps go 31, then 961,
     * then 29791.
     */
    public int hashCode() {
        Integer num = this.categoryId;
        int iHashCode = (num == null ? 0 : num.hashCode()) * 31;
        String str = this.categoryName;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        Boolean bool = this.categoryIsNew;
        int iHashCode3 = (iHashCode2 + (bool == null ? 0 : bool.hashCode())) * 31;
        Integer num2 = this.categoryWeight;
        return iHashCode3 + (num2 != null ? num2.hashCode() : 0);
    }

    public String toString() {
        Integer num = this.categoryId;
        String str = this.categoryName;
        Boolean bool = this.categoryIsNew;
        Integer num2 = this.categoryWeight;
        return "IconCategory(id=" + num + ", name=" + str + ", isNew=" + bool + ", weight=" + num2 + ")";
    }
}
