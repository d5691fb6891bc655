/*
 * Robolectric tests for the APK content provider, reached only through the app's ContentResolver.
 * Each test writes small UTF-8 text files into the app's external downloads folder, its internal
 * files folder or the public downloads folder. It then opens content URIs built from BASE and
 * checks which folder's text comes back. The tests also check the package MIME type, that bad
 * names are refused, and that the table calls do nothing.
 */
package com.priviza.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/** Reaches the provider that Android registers from the manifest, through a ContentResolver. */
@RunWith(RobolectricTestRunner.class)
public class ApkFileProviderTest {

    /**
     * Every test URI is this prefix plus one bare file name as the single path segment.
     */
    private static final String BASE = "content://com.priviza.store.apkprovider/";

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    /**
     * mkdirs comes first because the folders may not exist yet in a fresh Robolectric run; an
     * existing file of that name is overwritten.
     */
    private static void write(File dir, String name, String text) throws IOException {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    /**
     * Returns the whole file as text, so the string tells which folder's copy the provider served.
     */
    private String read(String name) throws IOException {
        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(Uri.parse(BASE + name), "r");
             FileInputStream in = new FileInputStream(pfd.getFileDescriptor())) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /**
     * Passes only when the resolver throws FileNotFoundException; a successful open fails the
     * test.
     */
    private void assertNotFound(String uri) throws IOException {
        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(Uri.parse(uri), "r")) {
            fail("opened " + uri);
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void opensTheFirstCopyInFolderOrder() throws IOException {
        // Expected search order is app downloads, then internal files, then public downloads:
        // a.apk resolves to "app downloads" over internal, and b.apk to "internal" over public.
        File appDownloads = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File publicDownloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        write(appDownloads, "a.apk", "app downloads");
        write(context.getFilesDir(), "a.apk", "internal");
        write(context.getFilesDir(), "b.apk", "internal");
        write(publicDownloads, "b.apk", "public downloads");
        write(publicDownloads, "c.apk", "public downloads");

        assertEquals("app downloads", read("a.apk"));
        assertEquals("internal", read("b.apk"));
        assertEquals("public downloads", read("c.apk"));
        assertNotFound(BASE + "missing.apk");
    }

    @Test
    public void refusesNamesOutsideTheFolders() throws IOException {
        // These files really exist on disk, so a refusal must come from the name checks rather
        // than a missing file; %2F carries a slash inside the name.
        write(context.getFilesDir(), "x..apk", "internal");
        write(new File(context.getFilesDir(), "sub"), "x.apk", "internal");
        assertNotFound("content://com.priviza.store.apkprovider");
        assertNotFound(BASE + "x..apk");
        assertNotFound(BASE + "sub%2Fx.apk");
    }

    @Test
    public void typeIsApk() {
        assertEquals("application/vnd.android.package-archive", resolver.getType(Uri.parse(BASE + "a.apk")));
    }

    @Test
    public void tableCallsDoNothing() {
        Uri uri = Uri.parse(BASE + "a.apk");
        // The provider only serves files: query and insert return null, and delete and update
        // report zero rows.
        assertNull(resolver.query(uri, null, null, null, null));
        assertNull(resolver.insert(uri, new ContentValues()));
        assertEquals(0, resolver.delete(uri, null, null));
        assertEquals(0, resolver.update(uri, new ContentValues(), null, null));
    }
}
