// Stand-in for the vendor union SDK's command base com.vivo.unionsdk.cmd.BaseCommand (not in the sources):
// a command to the vendor's service app, named by its key and carrying its arguments as JSON.
package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseCommand {
    protected final Map<String, String> params = new HashMap<>();

    public String getCommandKey() {
        return getClass().getSimpleName();
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    @Override
    public String toString() {
        return getCommandKey() + getJsonArg();
    }
}
