/*
 * Holds the single shared DefaultPresenterFactory, created when this class is initialized.
 */
package app.presenter;

abstract class FactoryHolder {
    static final DefaultPresenterFactory INSTANCE = new DefaultPresenterFactory();
}
