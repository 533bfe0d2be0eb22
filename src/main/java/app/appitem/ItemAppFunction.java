/*
 * Immutable value holder for one app entry: a name, an int icon value, a description and a class
 * name. Equality and hashing cover all four fields, so two entries built from the same values
 * count as equal in sets and maps.
 */
package app.appitem;

import kotlin.jvm.internal.Intrinsics;

public final class ItemAppFunction {
    private final String appName;
    private final int appIcon;
    private final String description;
    private final String className;

    public ItemAppFunction(String appName, int appIcon, String description, String className) {
        // Null strings throw here; appIcon is a primitive and needs no check.
        Intrinsics.checkNotNullParameter(appName, "appName");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(className, "className");
        this.appName = appName;
        this.appIcon = appIcon;
        this.description = description;
        this.className = className;
    }

    public final int getAppIcon() {
        return this.appIcon;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final String getClassName() {
        return this.className;
    }

    public final String getDescription() {
        return this.description;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if(!(o instanceof ItemAppFunction)) {
            return false;
        }
        ItemAppFunction other = (ItemAppFunction) o;
        if(!Intrinsics.areEqual(this.appName, other.appName)) {
            return false;
        }
        if(this.appIcon != other.appIcon) {
            return false;
        }
        if(!Intrinsics.areEqual(this.description, other.description)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.className, other.className)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the four field hashes with multiplier 31 in declaration order; keep it in step
        // with equals if a field is added.
        return ((this.appName.hashCode() * 31 + Integer.hashCode(this.appIcon)) * 31 + this.description.hashCode()) * 31 + this.className.hashCode();
    }

    @Override
    public String toString() {
        return "ItemAppFunction(appName=" + this.appName + ", appIcon=" + this.appIcon + ", description=" + this.description + ", className=" + this.className + ")";
    }
}
