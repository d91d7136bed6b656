// Stand-in for ExoMedia's caption listener.
package unnamed;

import java.util.List;

public interface CaptionListener {
    void onCaptions(List<CaptionCue> cues);
}
