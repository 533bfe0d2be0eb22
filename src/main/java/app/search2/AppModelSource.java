/*
 * Anything that can hand back its AppModel through getModel.
 */
package app.search2;

public interface AppModelSource {
    AppModel getModel();
}
