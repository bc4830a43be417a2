// Stand-in for the vendor channel library's comment reader com.vivounion.ic.channelreader.V1ChannelReader (not in the sources):
// the channel written into the APK's ZIP comment.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class V1ChannelReader {

    public static ChannalInfo readChannel(File apk, String packageName) {
        try {
            String channel = new String(ApkBlocks.readComment(apk), StandardCharsets.UTF_8).trim();
            if (channel.isEmpty()) {
                return new ChannalInfo("", new IllegalStateException("no channel comment"));
            }
            return new ChannalInfo(channel, null);
        } catch (Exception e) {
            return new ChannalInfo("", e);
        }
    }
}
