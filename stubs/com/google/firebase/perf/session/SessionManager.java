// Stand-in for Firebase Performance's SessionManager (not served): there are no gauges to collect.
package com.google.firebase.perf.session;

public final class SessionManager {
  private static final SessionManager INSTANCE = new SessionManager();

  public static SessionManager getInstance() {
    return INSTANCE;
  }

  public void initializeGaugeCollection() {}
}
