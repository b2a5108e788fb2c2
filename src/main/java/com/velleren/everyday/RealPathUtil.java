package com.velleren.everyday;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns the Uri of a picked image into the path of its file.
 */
public class RealPathUtil {
    /**
     * A file: Uri gives its own path; a content: Uri gives the DATA column of its MediaStore row,
     * or null when it has none.
     */
    public static String getRealPath(Context context, Uri uri) {
        // Any scheme other than file goes through the ContentResolver, not only content.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        // query returns null when the provider cannot answer, and that gives no path.
        if (cursor == null) {
            return null;
        }
        try {
            // getColumnIndexOrThrow throws if the provider has no DATA column. An empty cursor
            // gives null.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
        } finally {
            // Closed in finally, so the cursor is released even when the column lookup throws.
            cursor.close();
        }
    }
}
