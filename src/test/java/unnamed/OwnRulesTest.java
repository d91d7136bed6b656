/*
 * Checks the app's own helpers. TimeFormatter gives minute:second labels, and UriPathResolver
 * turns file and content URIs into paths. FileUtils registers a saved file with the media scanner
 * and lists only videos. The nested Media provider is registered under the MediaStore authority,
 * so content URIs resolve to a fixed path per id. TemporaryFolder gives each test fresh files that
 * JUnit deletes afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class OwnRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void timeLabelsAreMinutesAndSeconds() {
        assertEquals("00:00", TimeFormatter.format(0));
        // Milliseconds are truncated to whole seconds, so 59999 is still 59 seconds.
        assertEquals("00:59", TimeFormatter.format(59_999));
        assertEquals("01:01", TimeFormatter.format(61_000));
        // Minutes are not rolled into hours: 3,700,000 ms is 3700 s, which is 61 minutes and 40
        // seconds.
        assertEquals("61:40", TimeFormatter.format(3_700_000));
    }

    @Test
    public void pickedUrisResolveToFilePaths() {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        assertEquals("/sdcard/a.mp4", UriPathResolver.resolve(RuntimeEnvironment.getApplication(), Uri.parse("file:///sdcard/a.mp4")));
        assertEquals("/storage/v7.mp4", UriPathResolver.resolve(RuntimeEnvironment.getApplication(),
                Uri.parse("content://media/external/video/media/7")));
        // Id 0 gets an empty cursor, and the resolver then answers with an empty string rather
        // than null.
        assertEquals("", UriPathResolver.resolve(RuntimeEnvironment.getApplication(), Uri.parse("content://media/external/video/media/0")));
    }

    @Test
    public void savedResultIsRegisteredAndKeptAndOnlyVideosAreListed() throws Exception {
        File video = tmp.newFile("out.mp4");
        // A non-video file in the same folder, which getFiles must skip.
        tmp.newFile("image.png");
        FileUtils.handleSavedFile(video);
        assertTrue(video.exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getAbsolutePath()));

        // fileList is static and getFiles fills it, so it is cleared first to hold only this
        // call's results.
        FileUtils.fileList.clear();
        assertEquals(1, FileUtils.getFiles(tmp.getRoot(), "video", RuntimeEnvironment.getApplication()).size());
        assertEquals(video.getAbsolutePath(), FileUtils.fileList.get(0).path);
    }

    /** The media library: each video id has its file under /storage; id 0 has none. */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns come from the caller's projection; the single value per row fits a
            // one-column request.
            MatrixCursor cursor = new MatrixCursor(projection);
            String id = uri.getLastPathSegment();
            // Any id other than 0 gets /storage/v<id>.mp4, so id 7 yields /storage/v7.mp4.
            if (!"0".equals(id)) {
                cursor.addRow(new Object[]{"/storage/v" + id + ".mp4"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
