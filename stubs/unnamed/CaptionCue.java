// Stand-in for ExoPlayer's text Cue.
package unnamed;

public class CaptionCue {
}
