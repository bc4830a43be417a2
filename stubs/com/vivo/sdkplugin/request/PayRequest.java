// Stand-in for the vendor plugin's order request com.vivo.sdkplugin.request.PayRequest (not in the sources): a command to the vendor's service app.
package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

public class PayRequest extends BaseCommand {

    public void setParams(Map<String, String> values) {
        params.putAll(values);
    }
}
