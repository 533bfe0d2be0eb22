/*
 * Provider-style factory that keeps seven providers and builds a PerfInstance from their values.
 * Each get() call pulls one value from every provider, casts it to the type PerfInstance's
 * constructor expects, and passes it through createPerfInstance. That method always calls new, so
 * every get() returns a separate PerfInstance even if the providers hand back shared objects.
 * create and the constructor only store the providers; no provider is queried until get() runs.
 */
package app.perf;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

public final class PerfInitializerFactory implements kc.a_2 {
    private final kc.a_2 appProvider;
    private final kc.a_2 clockProvider;
    private final kc.a_2 configProvider;
    private final kc.a_2 executorProvider;
    private final kc.a_2 remoteConfigProvider;
    private final kc.a_2 sessionManagerProvider;
    private final kc.a_2 settingsProvider;

    /**
     * Arguments are positional. settingsProvider and clockProvider are cast to the same type in
     * get(), so swapping them would still compile and run.
     */
    public PerfInitializerFactory(kc.a_2 appProvider, kc.a_2 settingsProvider, kc.a_2 executorProvider, kc.a_2 clockProvider, kc.a_2 remoteConfigProvider, kc.a_2 configProvider, kc.a_2 sessionManagerProvider) {
        super();
        this.appProvider = appProvider;
        this.settingsProvider = settingsProvider;
        this.executorProvider = executorProvider;
        this.clockProvider = clockProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.configProvider = configProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    public static PerfInitializerFactory create(kc.a_2 appProvider, kc.a_2 settingsProvider, kc.a_2 executorProvider, kc.a_2 clockProvider, kc.a_2 remoteConfigProvider, kc.a_2 configProvider, kc.a_2 sessionManagerProvider) {
        return new PerfInitializerFactory(appProvider, settingsProvider, executorProvider, clockProvider, remoteConfigProvider, configProvider, sessionManagerProvider);
    }

    /**
     * Static so the construction step can be called directly with ready values, without going
     * through providers.
     */
    public static PerfInstance createPerfInstance(com.google.firebase.FirebaseApp firebaseApp, o7.b_2 settings, p7.e_2 executorService, o7.b_2 clock, RemoteConfigManager remoteConfigManager, com.google.firebase.perf.config.a_2 configResolver, SessionManager sessionManager) {
        return new PerfInstance(firebaseApp, settings, executorService, clock, remoteConfigManager, configResolver, sessionManager);
    }

    @Override
    public PerfInstance get() {
        // A provider that returns the wrong type fails here with a ClassCastException when get()
        // is called, not at construction.
        return PerfInitializerFactory.createPerfInstance((com.google.firebase.FirebaseApp) this.appProvider.get(), (o7.b_2) this.settingsProvider.get(), (p7.e_2) this.executorProvider.get(), (o7.b_2) this.clockProvider.get(), (RemoteConfigManager) this.remoteConfigProvider.get(), (com.google.firebase.perf.config.a_2) this.configProvider.get(), (SessionManager) this.sessionManagerProvider.get());
    }
}
