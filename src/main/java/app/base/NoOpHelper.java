/*
 * Holds one static method whose empty body has no effect when called.
 */
package app.base;

public abstract class NoOpHelper {

    public static void doNothing() {}
}
