// Stand-in for the ads SDK's native ad mapper.
package unnamed;

public interface NativeAdMapper {
}
