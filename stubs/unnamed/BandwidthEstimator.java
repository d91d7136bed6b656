// Stand-in for ExoPlayer's DefaultBandwidthMeter.
package unnamed;

public class BandwidthEstimator {
}
