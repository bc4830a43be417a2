// Stand-in for the vendor channel library's signing-block reader com.vivounion.ic.channelreader.V2ChannelReader (not in the sources):
// the channel kept as an id-value pair of the APK Signing Block. The vendor's id for it is not known here; this reader uses CHANNEL_ID.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class V2ChannelReader {
    static final int CHANNEL_ID = 0x43484e4c;

    public static ChannalInfo readChannl(File apk, String packageName) {
        try {
            Map<Integer, byte[]> pairs = ApkBlocks.readSigningBlock(apk);
            byte[] value = pairs.get(CHANNEL_ID);
            if (value == null || value.length == 0) {
                return new ChannalInfo("", new IllegalStateException("no channel entry in the signing block"));
            }
            return new ChannalInfo(new String(value, StandardCharsets.UTF_8).trim(), null);
        } catch (Exception e) {
            return new ChannalInfo("", e);
        }
    }
}
