package unnamed;

/**
 * A video found in the output folder.
 */
public class VideoFile {
    /**
     * Absolute path as getFiles found it; it is not checked again.
     */
    public String path;

    public VideoFile(String path) {
        this.path = path;
    }
}
