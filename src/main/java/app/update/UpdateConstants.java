/*
 * Holds the staleness-days threshold and the activity request code that the update helper reads.
 */
package app.update;

public abstract class UpdateConstants {
    private final static int updateType;
    private final static int requestCode;

    static {
        requestCode = 1992;
        updateType = 2;
    }

    public static final int getUpdateType() {
        return updateType;
    }

    public static final int getRequestCode() {
        return requestCode;
    }
}
