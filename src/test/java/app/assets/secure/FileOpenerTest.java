/*
 * Writes a small file to the app's cache directory, opens it with FileOpener, and inspects the
 * started intent. The intent must carry a content URI from the app's own provider, which names the
 * file and gives its size, plus read-grant and new-task flags.
 */
package app.assets.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileOpenerTest {

    @Test
    public void aDownloadedFileOpensThroughTheFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Three bytes are written so that the provider's reported size can be checked exactly.
        File file = new File(app.getCacheDir(), "update.apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }

        FileOpener.openFile(app, file);

        // Robolectric records started activities rather than launching them, so the intent can be
        // inspected here.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("content", started.getData().getScheme());
        // The provider authority is the package name itself.
        assertEquals(app.getPackageName(), started.getData().getAuthority());
        // Querying the URI goes through the provider and returns the file's display name and its
        // size of 3.
        try (Cursor cursor = app.getContentResolver().query(started.getData(), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("update.apk", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(3, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
