// Stand-in for ExoPlayer's TextOutput.
package unnamed;

import java.util.List;

public interface CaptionOutput {
    void onCues(List<CaptionCue> cues);
}
