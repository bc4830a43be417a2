/*
 * Loads a class by a decoded name through reflection and builds it with its no-argument
 * constructor. It then calls a method taking a single Context on that instance and uses the String
 * it returns as the id. Any failure, such as a missing class or method or a non-String result,
 * yields "".
 */
package com.vivo.mobilead.antifraud.deviceid;

import codec.strings.StringDecryptor;

import android.content.Context;

public final class ReflectionIdProvider extends BaseIdReader {
    private Context context;

    public ReflectionIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        try {
            Class<?> cls = Class.forName(StringDecryptor.decryptString(new byte[]{}, 7));
            Object instance = cls.newInstance();
            return (String) cls.getMethod(StringDecryptor.decryptString(new byte[]{}, 22), new Class[]{Context.class}).invoke(instance, this.context);
        } catch (Exception unused) {
            return "";
        }
    }
}
