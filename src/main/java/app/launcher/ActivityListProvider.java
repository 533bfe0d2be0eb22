/*
 * Declares a lookup returning a raw List per package and user.
 */
package app.launcher;

import android.os.UserHandle;

import java.util.List;

public interface ActivityListProvider {
    List getActivityList(String packageName, UserHandle user);
}
