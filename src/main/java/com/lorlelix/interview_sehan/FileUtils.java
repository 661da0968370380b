package com.lorlelix.interview_sehan;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.lorlelix.util.Log2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * Turns a picked Uri into the path of a readable file: the path itself for a file: Uri, the
     * MediaStore file when its path is readable, otherwise a copy of the content in the cache
     * directory under its display name. Never null; "" when the content cannot be read.
     */
    public static String getRealPath(Context context, Uri uri) {
        // A file: Uri needs no provider query; its path is returned even when no file exists
        // there.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }

        // queryColumn gives null when the provider lacks DATA or the query throws, so either case
        // falls through to making a copy.
        String data = queryColumn(context, uri, MediaStore.MediaColumns.DATA);
        if (data != null && new File(data).canRead()) {
            return data;
        }

        String name = queryColumn(context, uri, OpenableColumns.DISPLAY_NAME);
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        // getName() keeps only the last path component, so the copy always lands directly in the
        // cache directory. A file already there with that name is overwritten.
        File copy = new File(context.getCacheDir(), new File(name).getName());
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                OutputStream out = new FileOutputStream(copy);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any open, read or write failure is logged and gives "".
            Log2.e("error:" + e.getLocalizedMessage());
            return "";
        }
        return copy.getAbsolutePath();
    }

    /**
     * The column's value in the Uri's first row, or null when the column or the row is missing.
     */
    private static String queryColumn(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex gives -1 when the cursor does not have the column.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            Log2.e("error:" + e.getLocalizedMessage());
        }
        return null;
    }
}
