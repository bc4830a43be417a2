/*
 * Builds an event from an action string and a ComponentInfo's component name, then submits it with
 * the info's payload to the reporter held by AppHolder.
 */
package app.foreground.monitor;

import android.view.View;

import java.util.concurrent.atomic.AtomicLong;

import app.codec.strings.text.decode.StringDecoder;
import app.sdk.core.runtime.lib.model.ComponentInfo;
import adsdk.core.base.comm.plugin.global.AppHolder;
import app.sdk.core.runtime.lib.service.event.EventFactory;

public class EventReporter {
    
    public static final AtomicLong sequenceCounter = new AtomicLong(0L);
    
    /**
     * Starts at 60000 ms, which is one minute.
     */
    public static final AtomicLong intervalMillis = new AtomicLong(60000L);
    
    /**
     * Reports under a fixed decoded action name and puts only the component info into the event.
     */
    public static void reportClick(View view, ComponentInfo info, String link, View target) {
        sendEvent(
            StringDecoder.decryptString(new byte[]{}, 224), 
            info
        );
        throw null;
    }
    
    public static String sendEvent(String action, ComponentInfo info) {
        AppHolder.getInstance()
            .getReporter()
            .submit(
                EventFactory.create(action, info.getComponentName()),
                info.getPayload()
            );
        throw null;
    }
}
