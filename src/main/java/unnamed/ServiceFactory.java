/*
 * Value factory that asks the module to provide a service from an environment, settings and a
 * context, each fetched from its provider on every get call. The result passes through
 * Checks.checkNotNull; create is a static shorthand for the constructor.
 */
package unnamed;

public final class ServiceFactory implements ValueFactory {
    public final ServiceModule module;
    public final ValueProvider<ServiceEnvironment> environmentProvider;
    public final ValueProvider<ServiceSettings> settingsProvider;
    public final ValueProvider<ServiceContext> contextProvider;

    public ServiceFactory(ServiceModule module, ValueProvider<ServiceEnvironment> environmentProvider, ValueProvider<ServiceSettings> settingsProvider, ValueProvider<ServiceContext> contextProvider) {
        this.module = module;
        this.environmentProvider = environmentProvider;
        this.settingsProvider = settingsProvider;
        this.contextProvider = contextProvider;
    }

    public static ServiceFactory create(ServiceModule module, ValueProvider<ServiceEnvironment> environmentProvider, ValueProvider<ServiceSettings> settingsProvider, ValueProvider<ServiceContext> contextProvider) {
        return new ServiceFactory(module, environmentProvider, settingsProvider, contextProvider);
    }

    @Override
    public final Object get() {
        // The providers are called in order environment, settings, context, since Java evaluates
        // arguments left to right.
        return Checks.checkNotNull(this.module.provide(this.environmentProvider.get(), this.settingsProvider.get(), this.contextProvider.get()));
    }
}
