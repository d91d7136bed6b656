/*
 * Wraps a File directly in a FileResource and ignores the requested width and height.
 */
package unnamed;

import java.io.File;

public class FileLoaderFactory implements ResourceFactory<File, File> {
    @Override
    public LoadedResource<File> build(File file, int width, int height) {
        return new FileResource(file);
    }


    @Override
    public String getTag() {
        return "";
    }
}
