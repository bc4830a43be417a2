// Stand-in for the vendor union SDK's plugin update answer com.vivo.unionsdk.plugin.config.update.response.ConfigResponse (not in the sources).
package com.vivo.unionsdk.plugin.config.update.response;

import com.vivo.unionsdk.request.ResponseData;

public class ConfigResponse extends ResponseData {
    public boolean shouldUpdate;
    public String fileName;
    public int versionCode;
    public String downloadUrl;
    public String checksum;
    public String packageName;
}
