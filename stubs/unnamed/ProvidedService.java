// Stand-in for the ads SDK's ProvidedService.
package unnamed;

public class ProvidedService {
}
