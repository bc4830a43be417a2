// Stand-in for the vendor channel library's server lookup com.vivounion.ic.channelreader.NetChannelReader (not in the sources):
// the vendor's channel server is not part of this build, so the lookup answers as it does on failure: no channel.
package com.vivounion.ic.channelreader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.open.ChannelInfoCallback;

public class NetChannelReader {

    public static void getChannelInfo(Context context, String packageName, final ChannelInfoCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onReadResult("");
            }
        });
    }
}
