/*
 * Checks that LogUploader zips the named databases together with files from the app's files dir,
 * leaves out names matching an exclusion regex, and posts the archive to the local backend. The
 * test creates two empty databases and a text file, then starts an upload that excludes tiku_*.db.
 * It then unzips the bytes the backend received and compares the entries' base names.
 */
package com.evdanix.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import backend.BackendServer;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {

    @Test
    public void uploadsTheDatabasesAndFilesZippedLeavingOutFilteredOnes() throws Exception {
        BackendServer backend = BackendServer.start();
        Context context = RuntimeEnvironment.getApplication();
        for (String db : new String[]{"User_info.db", "tiku_5.db"}) {
            // Opening and closing at once just makes each database file exist at its database
            // path.
            SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(db), null).close();
        }
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "note.txt"))) {
            out.write("kept".getBytes());
        }

        // The last argument is the exclusion regex: "tiku_5.db" matches its first branch,
        // "User_info.db" matches neither branch, and the phone number becomes the end of the
        // upload's name.
        LogUploader.getInstance().upload(new ArrayList<>(Arrays.asList("User_info.db", "tiku_5.db")),
                new StringBuffer("extra"), "13800000000", null, ".*tiku_(.+)\\.db(.*)|.*native.*");
        // Its own upload, by the name that ends in the given suffix: other tests' feedback logs go up too.
        Wait.until(() -> own(backend) != null);

        Map.Entry<String, byte[]> upload = own(backend);
        // The map key is the upload's path on the backend, and it must sit under this prefix.
        assertTrue(upload.getKey().startsWith("kjz-android/"));
        Set<String> names = new HashSet<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(upload.getValue()))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Entries may be nested in folders inside the zip, so only the part after the last
                // slash is compared; lastIndexOf returns -1 for no slash, giving the whole name.
                names.add(e.getName().substring(e.getName().lastIndexOf('/') + 1));
            }
        }
        assertTrue(names.toString(), names.contains("User_info.db"));
        assertTrue(names.toString(), names.contains("note.txt"));
        assertFalse(names.toString(), names.contains("tiku_5.db"));
    }

    private static Map.Entry<String, byte[]> own(BackendServer backend) {
        // The uploads map is read under the backend's monitor while the upload runs on another
        // thread; the method returns null until this upload arrives, which the Wait relies on.
        synchronized (backend) {
            return backend.uploads.entrySet().stream().filter(e -> e.getKey().endsWith("_13800000000.zip")).findFirst().orElse(null);
        }
    }
}
