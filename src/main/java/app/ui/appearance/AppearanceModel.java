/*
 * Holds one appearance choice shown by AppearanceAdapter: a display name, an integer mode handed
 * to the click callback, and a mutable checked flag.
 */
package app.ui.appearance;

import kotlin.jvm.internal.Intrinsics;

public final class AppearanceModel {
    private boolean checked;
    private final int mode;
    private final String name;

    public AppearanceModel(String name, int mode, boolean checked) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.mode = mode;
        this.checked = checked;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final int getMode() {
        return this.mode;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * This is the only mutable field, and AppearanceAdapter.selectItem uses it to move the check.
     */
    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * equals and hashCode both include checked, so calling setChecked changes them; a model used
     * as a hash set element or map key would no longer be found after toggling.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppearanceModel)) {
            return false;
        }
        AppearanceModel appearanceModel = (AppearanceModel) obj;
        if (!Intrinsics.areEqual(this.name, appearanceModel.name)) {
            return false;
        }
        if (this.mode != appearanceModel.mode) {
            return false;
        }
        return this.checked == appearanceModel.checked;
    }

    @Override
    public int hashCode() {
        return (((this.name.hashCode() * 31) + Integer.hashCode(this.mode)) * 31) + Boolean.hashCode(this.checked);
    }

    @Override
    public String toString() {
        return "AppearanceModel(name=" + this.name + ", mode=" + this.mode + ", checked=" + this.checked + ")";
    }
}
