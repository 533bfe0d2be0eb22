package availability;

/**
 * The answer of the ads check: whether ads may be shown to this user.
 */
public interface AdsCheckCallback {
    void onResult(boolean isAllowed);
}
