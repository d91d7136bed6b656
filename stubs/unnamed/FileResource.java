// Stand-in for Glide's FileResource.
package unnamed;

import java.io.File;

public class FileResource implements LoadedResource<File> {
    public final File file;

    public FileResource(File file) {
        this.file = file;
    }
}
