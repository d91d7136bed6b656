// Stand-in for IndicatorSeekBar's OnSeekChangeListener.
package unnamed;

import com.warkiz.widget.IndicatorSeekBar;

/**
 * Stand-in for IndicatorSeekBar's OnSeekChangeListener: told while the progress changes (from the
 * user or from setProgress), when a touch starts, and when it ends.
 */
public interface SeekChangeListener {
    void onSeeking(IndicatorSeekBar seekBar);

    void onSeekStart(IndicatorSeekBar seekBar);

    void onSeekEnd(SeekParams seekParams);
}
