/*
 * Builds anti-fraud event records from device build fields, the app and media ids of the SDK
 * option, and the ids held by DeviceIdStore, and turns an error into a JSON report string.
 * buildErrorReport fills a ReportInfo, attaches a capped stack trace, serializes it with
 * IoUtils.toJson, encodes those bytes with IoUtils.encode and wraps the result in an outer
 * JSONObject. The single instance comes from SingletonHolder and reads VivoAntiFraud.option once,
 * when it is created.
 */
package com.vivo.mobilead.antifraud.report;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.cache.ReportInfo;
import com.vivo.mobilead.antifraud.cache.DeviceIdStore;
import com.vivo.mobilead.antifraud.io.IoUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public final class AntiFraudReport {
    /**
     * Copied from VivoAntiFraud.option in the constructor; because the singleton is built once, a
     * later assignment to that option is not seen here, and a null value leaves app and media ids
     * out of reports.
     */
    private VivoAntiFraud.VivoOption vivoOption;

    private AntiFraudReport() {
        this.vivoOption = VivoAntiFraud.option;
    }

    /**
     * The byte argument is ignored; SingletonHolder builds its instance through this constructor.
     */
    public AntiFraudReport(byte b) {
        this();
    }

    public static AntiFraudReport getInstance() {
        return SingletonHolder.getInstance();
    }

    public static final class SingletonHolder {
        /**
         * The JVM initializes this field once, when SingletonHolder is first used by getInstance.
         */
        private static final AntiFraudReport INSTANCE = new AntiFraudReport((byte) 0);

        private SingletonHolder() {
        }

        public static AntiFraudReport getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Fills the same device and option fields as buildErrorReport, but with a different event
     * type, code and tag and no stack trace.
     */
    private ReportInfo buildBaseInfo() {
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setEventType(StringDecoder2.decryptString(new byte[0], 1));
        reportInfo.setEventCode(StringDecoder2.decryptString(new byte[0], 166));
        reportInfo.setEventTag(StringDecoder.decode(new byte[0], 23));
        reportInfo.setOsVersion(Build.VERSION.RELEASE);
        reportInfo.setModel(Build.MODEL);
        VivoAntiFraud.VivoOption vivoOption = this.vivoOption;
        if (vivoOption != null) {
            reportInfo.setAppId(vivoOption.getAppId());
            reportInfo.setMediaId(this.vivoOption.getMediaId());
        }
        reportInfo.setHashId(DeviceIdStore.getInstance().getHashId());
        reportInfo.setFileId(DeviceIdStore.getInstance().getFileId());
        reportInfo.setAnyId(DeviceIdStore.getInstance().getAnyId());
        return reportInfo;
    }

    /**
     * Returns an empty string for null input or when writing the trace throws.
     */
    private static String stackTraceToString(Throwable error) {
        String str = "";
        if (error == null) {
            return str;
        }
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // Prints each throwable of the cause chain in turn into the same writer.
            do {
                error.printStackTrace(pw);
                error = error.getCause();
            } while (error != null);
            pw.close();
            String trace = sw.toString();
            // Caps the text at 4096 characters, so a 5000-character trace keeps only characters 0
            // to 4095.
            if (trace.length() > 4096) {
                trace = trace.substring(0, 4096);
            }
            str = trace;
            return str;
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * Returns the outer report as JSON text, or the toString of whatever Throwable stops either
     * stage, so callers get a string rather than an exception.
     */
    public final String buildErrorReport(Throwable error) {
        ReportInfo errorReportInfo;
        String cData;
        JSONObject reportJo;
        try {
            errorReportInfo = new ReportInfo();
            errorReportInfo.setEventType(StringDecoder2.decryptString(new byte[0], 198));
            errorReportInfo.setEventCode(StringDecoder.decode(new byte[0], 14));
            errorReportInfo.setEventTag(StringDecoder.decode(new byte[0], 146));
            errorReportInfo.setOsVersion(Build.VERSION.RELEASE);
            errorReportInfo.setModel(Build.MODEL);
            VivoAntiFraud.VivoOption vivoOption = this.vivoOption;
            if (vivoOption != null) {
                errorReportInfo.setAppId(vivoOption.getAppId());
                errorReportInfo.setMediaId(this.vivoOption.getMediaId());
            }
            errorReportInfo.setHashId(DeviceIdStore.getInstance().getHashId());
            errorReportInfo.setFileId(DeviceIdStore.getInstance().getFileId());
            errorReportInfo.setAnyId(DeviceIdStore.getInstance().getAnyId());
            errorReportInfo.setStackTrace(stackTraceToString(error));
            // The inner record travels only as the encoded bytes of its JSON text, stored under
            // one key of the outer object; getBytes uses the platform default charset.
            JSONObject iJo = IoUtils.toJson(errorReportInfo);
            byte[] bytes = iJo.toString().getBytes();
            cData = IoUtils.encode(bytes);
            reportJo = new JSONObject();
        } catch (Throwable th) {
            return th.toString();
        }
        try {
            reportJo.put(StringDecoder2.decryptString(new byte[0], 236), errorReportInfo.getEventId());
            reportJo.put(StringDecoder2.decryptString(new byte[0], 71), StringDecoder.decode(new byte[0], 209));
            // The media id key is added only when an option was present at construction.
            if (this.vivoOption != null) {
                reportJo.put(StringDecoder.decode(new byte[0], 104), this.vivoOption.getMediaId());
            }
            reportJo.put(StringDecoder.decode(new byte[0], 102), 1);
            reportJo.put(StringDecoder.decode(new byte[0], 136), cData);
            reportJo.put(StringDecoder2.decryptString(new byte[0], 240), "");
            reportJo.put(StringDecoder2.decryptString(new byte[0], 69), "");
            return reportJo.toString();
        } catch (Throwable th2) {
            return th2.toString();
        }
    }
}
