package callback;

/**
 * Marks a type as a callback; it declares no members, and its implementers add none.
 */
public interface Callback {
}
