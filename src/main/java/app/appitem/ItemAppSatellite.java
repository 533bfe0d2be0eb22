/*
 * Immutable value holder for one app entry made entirely of strings: name, icon, description,
 * banner image and package. Equality, hashing and toString all walk the fields in constructor
 * order, not in field-declaration order.
 */
package app.appitem;

import kotlin.jvm.internal.Intrinsics;

public final class ItemAppSatellite {
    private final String appIcon;
    private final String appName;
    private final String appPackage;
    private final String description;
    private final String imageBanner;

    /**
     * The parameter order (name, icon, description, banner, package) differs from the order the
     * fields are declared in. Callers must follow this signature, because every argument is a
     * String and a swap would still compile.
     */
    public ItemAppSatellite(String appName, String appIcon, String description, String imageBanner, String appPackage) {
        // Any null argument throws before a field is assigned, so every getter returns a non-null
        // string.
        Intrinsics.checkNotNullParameter(appName, "appName");
        Intrinsics.checkNotNullParameter(appIcon, "appIcon");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(imageBanner, "imageBanner");
        Intrinsics.checkNotNullParameter(appPackage, "appPackage");
        this.appName = appName;
        this.appIcon = appIcon;
        this.description = description;
        this.imageBanner = imageBanner;
        this.appPackage = appPackage;
    }

    public final String getAppIcon() {
        return this.appIcon;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final String getAppPackage() {
        return this.appPackage;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getImageBanner() {
        return this.imageBanner;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        // A null or foreign-typed argument fails this check and yields false.
        if(!(o instanceof ItemAppSatellite)) {
            return false;
        }
        ItemAppSatellite other = (ItemAppSatellite) o;
        if(!Intrinsics.areEqual(this.appName, other.appName)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.appIcon, other.appIcon)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.description, other.description)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.imageBanner, other.imageBanner)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.appPackage, other.appPackage)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the five string hashes with multiplier 31 in the same order equals compares them,
        // so equal objects hash alike.
        return (((this.appName.hashCode() * 31 + this.appIcon.hashCode()) * 31 + this.description.hashCode()) * 31 + this.imageBanner.hashCode()) * 31 + this.appPackage.hashCode();
    }

    @Override
    public String toString() {
        return "ItemAppSatellite(appName=" + this.appName + ", appIcon=" + this.appIcon + ", description=" + this.description + ", imageBanner=" + this.imageBanner
                + ", appPackage=" + this.appPackage + ")";
    }
}
