/*
 * Collects four strings for one report and turns them into a JSONObject. Content and extra start
 * as empty strings, while id and type start null. The setters may be called in any order before
 * toJson.
 */
package com.vivo.mobilead.cache;

import shield.strings.codec.core.decode.StringDecoder;
import shield.strings.codec.core.decode.StringDecryptor;

import com.vivo.mobilead.util.LogUtil;

import org.json.JSONObject;

public class ReportData {
    private String reportId;
    private String reportType;
    private String reportContent = "";
    private String reportExtra = "";

    public void setReportContent(String mReportContent) {
        this.reportContent = mReportContent;
    }

    public void setReportExtra(String mReportExtra) {
        this.reportExtra = mReportExtra;
    }

    public void setReportId(String mRequestId) {
        this.reportId = mRequestId;
    }

    public void setReportType(String mReportType) {
        this.reportType = mReportType;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // JSONObject.put with a null value removes the key, so an unset id or type is left out
            // of the result instead of being written as null.
            jsonObject.put(StringDecoder.decode(new byte[]{}, 147), reportId);
            jsonObject.put(StringDecryptor.decryptString(new byte[]{}, 124), reportType);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 236), reportContent);
            jsonObject.put(StringDecryptor.decryptString(new byte[]{}, 92), reportExtra);
        } catch (Exception e) {
            LogUtil.error(StringDecryptor.decryptString(new byte[]{}, 178), StringDecryptor.decryptString(new byte[]{}, 73) + e);
            jsonObject = null;
        }
        return jsonObject;
    }
}
