/*
 * Receives the reordered list from the adapter's drag handler and a deleted item.
 */
package app.clock.list;

import java.util.List;

public interface ClockListener {
    void onItemDeleted(Object deleted);

    void submitList(List newList);
}
