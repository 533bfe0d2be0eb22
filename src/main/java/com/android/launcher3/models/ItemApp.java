/*
 * Holds a fixed snapshot of one app entry: the constructor reads eight values from a b_2 object
 * through its accessor methods and stores them in final fields. The getters return those values
 * unchanged, and nothing is recomputed afterwards.
 */
package com.android.launcher3.models;

import com.android.launcher3.bases.b_2;

public class ItemApp {
    private final int category;
    private final String pkg, className, label, labelChange;
    private final int image, appIconChange;
    private final String pathIcon;

    /**
     * Each accessor on info is called once, here only; a null info throws NullPointerException at
     * the first call.
     */
    public ItemApp(b_2 info) {
        this.label = info.a();
        this.labelChange = info.p();
        this.pkg = info.s();
        this.image = info.o();
        this.className = info.k();
        this.pathIcon = info.r();
        this.appIconChange = info.i();
        this.category = info.j();
    }

    public int getAppIconChange() {
        return appIconChange;
    }

    public int getCategory() {
        return category;
    }

    public String getClassName() {
        return className;
    }

    public int getImage() {
        return image;
    }

    public String getLabel() {
        return label;
    }

    public String getLabelChange() {
        return labelChange;
    }

    public String getPathIcon() {
        return pathIcon;
    }

    public String getPkg() {
        return pkg;
    }
}
