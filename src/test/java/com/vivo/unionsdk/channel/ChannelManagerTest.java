/*
 * Builds a small APK zip whose archive comment holds a channel name and points the package's
 * sourceDir at it. It then checks that ChannelManager.init reads the channel from that comment and
 * saves it in ChannelPrefs.
 */
package com.vivo.unionsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.UnionTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {

    @Test
    public void channelInTheApkCommentIsReadAndKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = File.createTempFile("channel", ".apk");
        apk.deleteOnExit();
        // The comment "store_42" is written into the zip's end-of-central-directory record when
        // the stream closes.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
            zip.setComment("store_42");
        }
        // The installed package now names the temporary zip as its APK, so code that reads the
        // app's source file opens this file.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.sourceDir = apk.getAbsolutePath();
        // The saved channel is emptied first, so the channel asserted below has to come from the
        // file.
        ChannelPrefs.getInstance(app).saveChannel("");

        ChannelManager.getInstance().init(app);

        // The channel is awaited because the test does not expect it to be set when init returns.
        // The next line checks that it was also persisted.
        assertTrue(UnionTestSupport.awaitMain(() -> "store_42".equals(ChannelManager.getInstance().getChannel())));
        assertEquals("store_42", ChannelPrefs.getInstance(app).getChannel());
    }
}
