// Stand-in for the vendor plugin's ability request com.vivo.sdkplugin.request.RequestData (not in the sources): a command to the vendor's service app.
package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.HashMap;

public class RequestData extends BaseCommand {

    public void setParams(HashMap<String, String> values) {
        params.putAll(values);
    }
}
