/*
 * Holds one optimization step's icon resource, title and mutable done flag, with value-style
 * equality. OptimizeAdapter reads it to choose the row's text, color, icon and spinner state.
 */
package app.optimize;

import kotlin.jvm.internal.Intrinsics;

public final class OptimizeItem {
    private final int iconRes;
    private final String title;
    private boolean done;

    public OptimizeItem(int iconRes, String title, boolean done) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.iconRes = iconRes;
        this.title = title;
        this.done = done;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isDone() {
        return this.done;
    }

    /**
     * The only mutable field; equals and hashCode include it, so changing it changes the item's
     * hash while it sits in a hash-based collection.
     */
    public final void setDone(boolean done) {
        this.done = done;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OptimizeItem)) return false;
        OptimizeItem that = (OptimizeItem) other;
        if (this.iconRes != that.iconRes) return false;
        if (!Intrinsics.areEqual(this.title, that.title)) return false;
        return this.done == that.done;
    }

    public int hashCode() {
        // Combines icon, title and done flag with the usual multiply-by-31 scheme, matching the
        // three fields equals compares.
        return (((Integer.hashCode(this.iconRes) * 31) + this.title.hashCode()) * 31) + Boolean.hashCode(this.done);
    }

    public String toString() {
        return "OptimizeItem(iconRes=" + this.iconRes + ", title=" + this.title + ", isDone=" + this.done + ")";
    }
}
