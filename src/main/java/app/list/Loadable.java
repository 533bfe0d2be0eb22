/*
 * Contract for sources that return Tasks for a load, flagged as pull-to-refresh or not, and for an
 * id.
 */
package app.list;

import com.google.android.gms.tasks.Task;

public interface Loadable {
    Task load(boolean pullToRefresh);

    Task getId();
}
