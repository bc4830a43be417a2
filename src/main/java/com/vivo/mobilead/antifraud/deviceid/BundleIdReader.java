/*
 * Reads a device identifier string by calling a method on a system content provider and unpacking
 * the returned Bundle. readId picks the call path by API level and accepts the id only when the
 * bundle's status field is 0; any failure leaves an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public final class BundleIdReader extends BaseIdReader {
    private final Context context;

    public BundleIdReader(Context context) {
        super();
        this.context = context;
    }

    @Override
    public final String readId() {
        String id = "";
        Uri uri = Uri.parse(StringDecoder.decryptString(new byte[]{}, 250));
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            Bundle bundle = null;
            // Above API 17 the call goes through an acquired ContentProviderClient, while API 17
            // and below call the resolver directly.
            if(sdkInt > 17) {
                ContentProviderClient client = this.context.getContentResolver().acquireContentProviderClient(uri);
                if(client != null) {
                    bundle = client.call(StringDecoder.decryptString(new byte[]{}, 40), null, null);
                    // ContentProviderClient.close exists only from API 24, so older levels release
                    // the client instead.
                    if(sdkInt >= 24) {
                        client.close();
                    }
                    else {
                        client.release();
                    }
                }
            }
            else {
                bundle = this.context.getContentResolver().call(uri, StringDecoder2.decryptString(new byte[]{}, 86), null, null);
            }

            // A status of 0 means the provider returned a valid id
            int status = bundle != null ? bundle.getInt(StringDecoder.decryptString(new byte[]{}, 194), -1) : -1;
            // A null bundle or a missing status key gives -1, so the id stays empty.
            if(status == 0) {
                id = bundle.getString(StringDecoder2.decryptString(new byte[]{}, 113));
            }
        }
        catch(Exception e) {
        }

        return id;
    }
}
