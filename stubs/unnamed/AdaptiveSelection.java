// Stand-in for ExoPlayer's AdaptiveTrackSelection.Factory.
package unnamed;

public final class AdaptiveSelection {
    public static final class Factory {
        /**
         * Drops the meter, unlike ExoPlayer.
         */
        public Factory(BandwidthEstimator bandwidthMeter) {
        }
    }
}
