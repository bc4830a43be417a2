/*
 * Reads five integer extras from the latest sticky broadcast for one decoded action and returns
 * them under decoded keys. The map stays empty when there is no application context or no such
 * broadcast has been sent. If an exception occurs, the entries put so far are returned.
 */
package com.vivo.mobilead.antifraud.cell;

import codec.strings.runtime.cipher.decoder.ByteStringDecoder;
import codec.strings.runtime.cipher.decoder.StringDecoder;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName StickyBroadcastReader
 * @Description 读取粘性广播中的整型附加值
 */
public final class StickyBroadcastReader {

    /**
     * 返回粘性广播中的五个整型附加值，出错时返回已收集的部分

     * @return
     */
    public static Map<String, Integer> readIntExtras() {
        Map<String, Integer> map = new HashMap<>();
        Context context = AppContextHolder.context;
        if(context == null){
            return map;
        }

        try {
            // With a null receiver nothing is registered; the call only returns the current sticky
            // Intent matching the filter, or null.
            Intent stickyIntent = context.registerReceiver(null,
                    new IntentFilter(StringDecoder.decode(new byte[]{}, 6)));
            if (stickyIntent == null) return map;

            int firstExtra = stickyIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 63), 0);
            int secondExtra = stickyIntent.getIntExtra(ByteStringDecoder.decode(new byte[]{}, 85), 0);
            // This extra defaults to 100 when absent and the others to 0, so a missing extra
            // cannot be told apart from a real 0 or 100.
            int thirdExtra = stickyIntent.getIntExtra(ByteStringDecoder.decode(new byte[]{}, 211), 100);
            int fourthExtra = stickyIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 255), 0);
            int fifthExtra = stickyIntent.getIntExtra(ByteStringDecoder.decode(new byte[]{}, 185), 0);

            // All five values are read before any is stored.
            map.put(StringDecoder.decode(new byte[]{}, 5), firstExtra);
            map.put(ByteStringDecoder.decode(new byte[]{}, 64), secondExtra);
            map.put(StringDecoder.decode(new byte[]{}, 158), thirdExtra);
            map.put(StringDecoder.decode(new byte[]{}, 64), fourthExtra);
            map.put(ByteStringDecoder.decode(new byte[]{}, 184), fifthExtra);

        } catch (Exception e) {
        }
        return map;
    }
}
