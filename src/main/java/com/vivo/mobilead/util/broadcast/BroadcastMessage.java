/*
 * Carries an integer code and a string data value, built directly or read from two intent extras.
 * BroadcastManager matches data against listener keys and uses code when replaying held messages.
 */
package com.vivo.mobilead.util.broadcast;

import codec.strings.runtime.decoder.impl.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Intent;

public class BroadcastMessage {
    public int code;
    public String data;

    public BroadcastMessage(int code, String data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public BroadcastMessage(Intent intent) {
        if (intent != null) {
            // A null intent leaves code 0 and data null, as do missing extras, since getIntExtra
            // defaults to 0 and getStringExtra returns null.
            code = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 126), 0);
            data = intent.getStringExtra(StringDecoder2.decryptString(new byte[]{}, 76));
        }
    }
}
