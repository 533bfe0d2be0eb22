/*
 * Interface for a client whose getTask returns a Play services Task.
 */
package appset.id;

import com.google.android.gms.tasks.Task;

public interface AppSetIdClient {

    Task getTask();
}
