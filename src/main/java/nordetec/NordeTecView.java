/*
 * Gives the drawer's animation properties a drawer to update and a redraw hook.
 */
package nordetec;

public interface NordeTecView {

    NordeTecDrawer getNordeTecDrawer();

    void invalidateOnAnyThread();
}
