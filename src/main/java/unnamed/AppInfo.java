package unnamed;

/**
 * Names put in the text that goes with a shared video.
 */
public class AppInfo {
    /**
     * Static and not final, so a screen can change them for the rest of the process.
     */
    public static String appName = "Video Joiner";
    public static String creatorName = "Video Joiner";
}
