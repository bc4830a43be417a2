// Stand-in for the vendor anti-fraud code's com.vivo.mobilead.antifraud.cache.ReportInfo (not in the sources): one anti-fraud
// report, its values kept in the order they are set; each report gets its own event id.
package com.vivo.mobilead.antifraud.cache;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ReportInfo {

    private final String eventId = UUID.randomUUID().toString();
    private final Map<String, String> values = new LinkedHashMap<>();

    public String getEventId() {
        return eventId;
    }

    // The values set so far, by name.
    public Map<String, String> values() {
        return values;
    }

    public void setEventType(String value) {
        values.put("eventType", value);
    }

    public void setEventCode(String value) {
        values.put("eventCode", value);
    }

    public void setEventTag(String value) {
        values.put("eventTag", value);
    }

    public void setOsVersion(String value) {
        values.put("osVersion", value);
    }

    public void setModel(String value) {
        values.put("model", value);
    }

    public void setAppId(String value) {
        values.put("appId", value);
    }

    public void setMediaId(String value) {
        values.put("mediaId", value);
    }

    public void setHashId(String value) {
        values.put("hashId", value);
    }

    public void setFileId(String value) {
        values.put("fileId", value);
    }

    public void setAnyId(String value) {
        values.put("anyId", value);
    }

    public void setDefaultPrefsId(String value) {
        values.put("defaultPrefsId", value);
    }

    public void setFixedPathId(String value) {
        values.put("fixedPathId", value);
    }

    public void setPackagePrefsId(String value) {
        values.put("packagePrefsId", value);
    }

    public void setMultiDirId(String value) {
        values.put("multiDirId", value);
    }

    public void setStackTrace(String value) {
        values.put("stackTrace", value);
    }
}
