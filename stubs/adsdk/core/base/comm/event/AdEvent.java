// Stand-in for the reward-video SDK's event adsdk.core.base.comm.event.AdEvent (not in the sources): a type and its values.
package adsdk.core.base.comm.event;

public class AdEvent {

    private final int type;
    private final Object[] params;

    public AdEvent(int type, Object... params) {
        this.type = type;
        this.params = params;
    }

    public int getType() {
        return type;
    }

    public Object[] getParams() {
        return params;
    }
}
