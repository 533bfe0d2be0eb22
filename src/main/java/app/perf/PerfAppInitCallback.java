/*
 * Callback that forces creation of PerfInstance. If FirebaseApp is not initialized, the resulting
 * IllegalStateException is caught and logged with the exception as its format argument instead of
 * propagating.
 */
package app.perf;

public final class PerfAppInitCallback implements com.google.firebase.perf.application.a_2.a_3 {
    private static final z7.a_2 LOGGER = z7.a_2.e();

    @Override
    public void a() {
        Object[] formatParams;
        try {
            // Only the side effect of creating the instance matters; the returned value is
            // discarded.
            PerfInstance.getInstance();
        }
        catch(IllegalStateException e) {
            formatParams = new Object[1];
            formatParams[0] = e;
            PerfAppInitCallback.LOGGER.k("FirebaseApp is not initialized. Firebase Performance will not be collecting any performance metrics until initialized. %s", formatParams);
        }
    }
}
