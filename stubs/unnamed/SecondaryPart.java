// Stand-in for the ads SDK's second provided part.
package unnamed;

public interface SecondaryPart {
}
