// Stand-in for the ads SDK's ServiceEnvironment.
package unnamed;

public class ServiceEnvironment {
}
