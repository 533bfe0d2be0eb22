/*
 * Declares a readable and writable boolean flag and long timestamp.
 */
package app.launcher;

public interface SyncState {
    boolean isEnabled();
    void setEnabled(boolean enabled);
    long getTimestamp();
    void setTimestamp(long timestamp);
}
