package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Finds the file behind a picked Uri: a file: Uri gives its own path, a content: Uri the path
 * that the media library keeps in its data column, and a Uri with no file behind it "".
 */
public class UriPathResolver {

    public static String resolve(Context context, Uri uri) {
        // The scheme is compared without case; a null scheme goes on to the query.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return "";
        }
        try {
            // No row gives "". The column's own value can still be null.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) : "";
        } finally {
            // Closed on every path, including a throw.
            cursor.close();
        }
    }
}
