// Stand-in for the ads SDK's first provided part.
package unnamed;

public interface PrimaryPart {
}
