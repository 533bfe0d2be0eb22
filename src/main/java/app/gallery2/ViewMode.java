/*
 * Lists three display modes; isDetails is true only for DETAILS.
 */
package app.gallery2;

public enum ViewMode {
    DETAILS,
    FULL_SCREEN,
    ZOOM;

    public final boolean isDetails() {
        return this == DETAILS;
    }
}
