// Stand-in for the vendor union SDK's command com.vivo.unionsdk.cmd.RestoreLoginStateCommand (not in the sources): restores the login state after a reconnection.
package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.account.RegistryEntry;

public class RestoreLoginStateCommand extends BaseCommand {

    public void setCommandPrams(RegistryEntry entry) {
        params.putAll(entry.toMap());
    }

    public void addParentParam(RegistryEntry parent) {
        params.put("parent", new org.json.JSONObject(parent.toMap()).toString());
    }
}
