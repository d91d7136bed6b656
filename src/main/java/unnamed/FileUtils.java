package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import com.talmedex.video.jodne.wala.apps.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * File work shared by the screens: the canvas image, the media library, sizes and the album list.
 */
public class FileUtils {
    /** The videos found by the last getFiles. */
    public static ArrayList<VideoFile> fileList = new ArrayList<>();

    /**
     * Writes the bitmap to "image.png" in the cache's "images" folder and returns that folder, or
     * null when it cannot be written.
     */
    public static File saveBitmap(Bitmap bitmap) {
        // Always the same name, so each save overwrites the last image. The folder is returned,
        // not the file.
        File folder = new File(App.appContext.getCacheDir(), "images");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "image.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return folder;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Registers a new file (or folder) with the media library so gallery apps list it.
     */
    public static void handleSavedFile(File file) {
        // The scan runs in the background and nothing waits for it.
        MediaScannerConnection.scanFile(App.appContext, new String[]{file.getAbsolutePath()}, null, null);
    }

    public static void deleteFile(String path) {
        // The result is ignored, so a file that is not there is no error.
        new File(path).delete();
    }

    public static float getSizeInMb(File file) {
        // 5,242,880 bytes give 5.0. A file that does not exist gives 0.
        return file.length() / (1024f * 1024f);
    }

    public static void createDirectory(String path) {
        new File(path).mkdirs();
    }

    public static int getScreenWidth() {
        // Width of the whole display in px, not of the window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Adds the files in dir whose type is of the given kind ("video", "image", ...) to fileList
     * and returns that list.
     */
    public static ArrayList<VideoFile> getFiles(File dir, String kind, Context context) {
        // Null when dir is missing or unreadable; the list is then returned unchanged.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // The type comes from the extension only; contents are not read. Subfolders are
                // skipped, not searched.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                // The slash makes "video" match "video/mp4" and no longer type name. Results are
                // appended, so without clearing fileList first a rescan lists files twice.
                if (file.isFile() && type != null && type.startsWith(kind + "/")) {
                    fileList.add(new VideoFile(file.getAbsolutePath()));
                }
            }
        }
        return fileList;
    }
}
