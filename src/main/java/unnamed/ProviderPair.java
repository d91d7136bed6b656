/*
 * Interface exposing a primary and a secondary part as a pair.
 */
package unnamed;

public interface ProviderPair {
    PrimaryPart first();
    SecondaryPart second();
}
