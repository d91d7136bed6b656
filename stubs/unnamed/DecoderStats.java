// Stand-in for ExoPlayer's DecoderCounters.
package unnamed;

public class DecoderStats {
}
