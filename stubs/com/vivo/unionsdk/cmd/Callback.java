// Stand-in for the vendor union SDK's service callback base com.vivo.unionsdk.cmd.Callback (not in the sources):
// an answer of the vendor's service app, known by its code, with its arguments by name.
package com.vivo.unionsdk.cmd;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class Callback {
    private final int code;
    protected final Map<String, String> params = new HashMap<>();

    public Callback(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getParam(String name) {
        return params.get(name);
    }

    public abstract void doExec(Context context, boolean result);
}
