// Stand-in for the vendor channel library's entry com.vivounion.ic.channelreader.ChannelReaderUtil (not in the sources):
// tells where an APK keeps its channel (2: signing block, 1: ZIP comment, 0: nowhere) and reads it.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelReaderUtil {

    public static int getMode(File apk, String packageName) {
        if (V2ChannelReader.readChannl(apk, packageName).isRight()) {
            return 2;
        }
        if (V1ChannelReader.readChannel(apk, packageName).isRight()) {
            return 1;
        }
        return 0;
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        ChannalInfo info = V2ChannelReader.readChannl(apk, packageName);
        return info.isRight() ? info : V1ChannelReader.readChannel(apk, packageName);
    }
}
