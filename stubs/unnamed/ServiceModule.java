// Stand-in for the ads SDK's service module that provides a service from its parts.
package unnamed;

public interface ServiceModule {
    ProvidedService provide(ServiceEnvironment environment, ServiceSettings settings, ServiceContext context);
}
