/*
 * Content provider that opens a file read-only, named by the URI's last path segment, from the
 * first of three directories where it exists. The app-specific Downloads folder is tried first,
 * then internal storage, then the public Downloads folder. Table-style operations do nothing.
 */
package com.priviza.store;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves APK files read-only from the app-specific Downloads folder,
 * internal storage or the public Downloads folder.
 */
public class ApkFileProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String fileName = uri.getLastPathSegment();
        // The last segment is null when the URI has no path. Names with ".." or "/" are refused so
        // the name cannot reach outside the searched folders.
        if (fileName == null || fileName.contains("..") || fileName.contains("/")) {
            throw new FileNotFoundException("Invalid file name");
        }

        // Try app-specific Downloads folder
        File downloadsDir = getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir can return null when shared storage is unavailable, so this folder
        // is then skipped.
        if (downloadsDir != null) {
            File file = new File(downloadsDir, fileName);
            if (file.exists()) {
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }

        // Fallback: internal storage
        File filesDir = getContext().getFilesDir();
        if (filesDir != null) {
            File file = new File(filesDir, fileName);
            if (file.exists()) {
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }

        // Fallback: public Downloads folder
        File publicDownloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File publicFile = new File(publicDownloads, fileName);
        // There is no existence check here: a file missing from all three folders surfaces as the
        // FileNotFoundException thrown by open.
        return ParcelFileDescriptor.open(publicFile, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gets the APK MIME type, whatever the file's name.
        return "application/vnd.android.package-archive";
    }

    /**
     * query and insert return null, and delete and update report zero rows, so only openFile gives
     * callers data.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) { return null; }

    @Override
    public Uri insert(Uri uri, ContentValues values) { return null; }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}
