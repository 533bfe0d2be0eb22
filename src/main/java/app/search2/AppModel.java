/*
 * Immutable value describing one app entry: package name, component, display name and the source
 * entity it came from. All four values must be non-null at construction. Equality, hashing and the
 * text form use all four, so two models that differ only in entity are unequal.
 */
package app.search2;

import android.content.ComponentName;

import kotlin.jvm.internal.Intrinsics;

public final class AppModel {
    private final String appName;
    private final ComponentName componentName;
    private final AppModelSource entity;
    private final String packageName;

    /**
     * Throws on any null argument before any field is set, so no partly built model is ever
     * returned.
     */
    public AppModel(String packageName, ComponentName componentName, String appName, AppModelSource entity) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(componentName, "componentName");
        Intrinsics.checkNotNullParameter(appName, "appName");
        Intrinsics.checkNotNullParameter(entity, "entity");
        this.packageName = packageName;
        this.componentName = componentName;
        this.appName = appName;
        this.entity = entity;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final ComponentName getComponentName() {
        return this.componentName;
    }

    public final AppModelSource getEntity() {
        return this.entity;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppModel)) {
            return false;
        }
        AppModel appModel = (AppModel) obj;
        // Fields are compared in declaration order; entity is compared with its own equals, whose
        // behavior the AppModelSource implementation decides.
        return Intrinsics.areEqual(this.packageName, appModel.packageName) && Intrinsics.areEqual(this.componentName, appModel.componentName) && Intrinsics.areEqual(this.appName, appModel.appName) && Intrinsics.areEqual(this.entity, appModel.entity);
    }

    public int hashCode() {
        // Uses the same 31-multiplier combination over the fields that equals compares, so equal
        // models hash alike.
        int hashCode = this.packageName.hashCode();
        int hashCode2 = (hashCode * 31) + this.componentName.hashCode();
        return (((hashCode2 * 31) + this.appName.hashCode()) * 31) + this.entity.hashCode();
    }

    /**
     * The entity appears through its own toString, so its form depends on the AppModelSource
     * implementation.
     */
    public String toString() {
        String packageName = this.packageName;
        ComponentName componentName = this.componentName;
        String appName = this.appName;
        AppModelSource entity = this.entity;
        return "AppModel(packageName=" + packageName + ", componentName=" + componentName + ", appName=" + appName + ", entity=" + entity + ")";
    }
}
