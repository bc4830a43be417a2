/*
 * Sends one device-id request in the background. run first refreshes the request's id and app key
 * from its IdProvider and AppInfo. It then builds a RequestConfig from the key and the SDK
 * option's parameters and posts the id bytes through a new RequestSender, whose reply goes to the
 * request's callback. Any exception ends the run silently.
 */
package com.vivo.mobilead.antifraud.cache;

import codec.strings.runtime.core.decode.StringCodec;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.cache.DeviceIdManager.IdRequest;
import com.vivo.mobilead.antifraud.network.RequestConfig;
import com.vivo.mobilead.antifraud.network.RequestSender;
import com.vivo.mobilead.antifraud.task.ScheduledTask;

public final class DeviceIdReportTask extends ScheduledTask {
    private IdRequest request;

    public DeviceIdReportTask(IdRequest request, boolean flag, int attempts, boolean startImmediately, long delay, boolean backoffFlag) {
        // Only flag and attempts reach the superclass; the last three superclass arguments are
        // fixed values.
        super(flag, attempts, false, 0L, false);
        this.request = request;
    }

    @Override
    public final void run() {
        try {
            IdProvider owner = IdRequest.getOwner(request);
            if (owner != null) {
                IdRequest req = request;
                // A null owner or provider leaves the previous value, initially null, in place.
                IdRequest.setDeviceId(req, IdRequest.getOwner(req).provideId());
            }
            AppInfo appInfo = IdRequest.getProvider(request);
            if (appInfo != null) {
                IdRequest req = request;
                IdRequest.setAppKey(req, IdRequest.getProvider(req).getAppKey());
            }

            RequestConfig config = RequestConfig.create(
                    IdRequest.getAppKeyOf(request),
                    VivoAntiFraud.option.getRequestParam(),
                    VivoAntiFraud.option.getRequestExtra()
            );
            // The send flag is whether the id contains a marker string; a null id throws here and
            // aborts the send.
            boolean flag = IdRequest.getDeviceId(request).contains(StringCodec.decode(new byte[]{}, 178));
            // The id is encoded with a named charset before sending.
            new RequestSender().setConfig(config).send(
                    IdRequest.getDeviceId(request).getBytes(StringCodec.decode(new byte[]{}, 196)),
                    flag, null, request.callbackTask
            );
        } catch (Exception ex) {
        }
    }
}
