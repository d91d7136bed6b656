// Stand-in for ExoPlayer's FrameworkMediaCrypto.
package unnamed;

public class FrameworkCrypto {
}
