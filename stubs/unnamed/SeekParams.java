// Stand-in for IndicatorSeekBar's SeekParams, handed to SeekChangeListener.onSeekEnd.
package unnamed;

/**
 * Stand-in for IndicatorSeekBar's SeekParams, handed to SeekChangeListener.onSeekEnd. The app
 * reads none of its fields, so it carries none.
 */
public class SeekParams {
}
