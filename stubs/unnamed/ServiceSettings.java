// Stand-in for the ads SDK's ServiceSettings.
package unnamed;

public class ServiceSettings {
}
