/*
 * Builds a dependency graph from one AppModule. The builder insists on a module, and the component
 * turns each module-backed factory into a provider. Those providers are handed together to the
 * helper's factory, and getHelper reads the memoized provider that wraps it. All providers are set
 * up in the constructor, so a built component is ready before getHelper is first called.
 */
package app.di3;

import helper.PerfHelper;
import app.perf.PerfInitializerFactory;

import injection.Checks;
import injection.Memoizer;

import modules.AlarmManagerFactory;
import modules.AppModule;
import modules.ContextFactory;
import modules.NotifierFactory;
import modules.RepositoryFactory;
import modules.RingtoneFactory;
import modules.SchedulerFactory;
import modules.VibratorFactory;

import providers.Provider;

public abstract class AppComponent {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppModule module;

        private Builder() {}

        public Builder setModule(AppModule instance) {
            this.module = (AppModule) Checks.checkNotNull(instance);
            return this;
        }

        public HelperComponent build() {
            // build checks that a module has been set, so setModule must be called before it; each
            // build returns a new component with its own memoized helper.
            Checks.checkBuilderRequirement(this.module, AppModule.class);
            return new ComponentImpl(this.module);
        }
    }

    private static final class ComponentImpl implements HelperComponent {
        private Provider repositoryProvider;
        private Provider schedulerProvider;
        private Provider alarmManagerProvider;
        private Provider notifierProvider;
        private Provider ringtoneProvider;
        private Provider vibratorProvider;
        private Provider contextProvider;
        private Provider helperProvider;
        // Unused reference to this component.
        private final ComponentImpl self = this;

        private void initialize(AppModule module) {
            this.repositoryProvider = RepositoryFactory.create(module);
            this.schedulerProvider = SchedulerFactory.create(module);
            this.alarmManagerProvider = AlarmManagerFactory.create(module);
            this.notifierProvider = NotifierFactory.create(module);
            this.ringtoneProvider = RingtoneFactory.create(module);
            this.vibratorProvider = VibratorFactory.create(module);
            // The same ContextFactory object is stored as contextProvider and passed directly to
            // the helper factory.
            ContextFactory contextFactory = ContextFactory.create(module);
            this.contextProvider = contextFactory;
            // The helper is created once and then reused.
            this.helperProvider = Memoizer.memoize(PerfInitializerFactory.create(this.repositoryProvider, this.schedulerProvider, this.alarmManagerProvider, this.notifierProvider, this.ringtoneProvider, this.vibratorProvider, contextFactory));
        }

        @Override
        public PerfHelper getHelper() {
            // Casts the provider's result to PerfHelper, so the helper factory must produce a
            // PerfHelper for this cast to hold.
            return (PerfHelper) this.helperProvider.get();
        }

        private ComponentImpl(AppModule module) {
            initialize(module);
        }
    }
}
