// Stand-in for the vendor template engine's com.vivo.advv.vaf.virtualview.event.EventManager (not in the sources): the processors
// registered per event type (0 is a click), to which the engine hands each event of that type.
package com.vivo.advv.vaf.virtualview.event;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class EventManager {

    public static final int TYPE_CLICK = 0;

    private final SparseArray<List<IEventProcessor>> processors = new SparseArray<>();

    public void register(int type, IEventProcessor processor) {
        List<IEventProcessor> list = processors.get(type);
        if (list == null) {
            list = new ArrayList<>();
            processors.put(type, list);
        }
        if (processor != null && !list.contains(processor)) {
            list.add(processor);
        }
    }

    // Hands the event to the processors of its type until one takes it.
    public boolean emitEvent(int type, EventData data) {
        List<IEventProcessor> list = processors.get(type);
        if (list != null) {
            for (IEventProcessor processor : new ArrayList<>(list)) {
                if (processor.process(data)) {
                    return true;
                }
            }
        }
        return false;
    }
}
