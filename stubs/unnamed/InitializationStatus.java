// Stand-in for the ads SDK's InitializationStatus.
package unnamed;

public final class InitializationStatus {
}
