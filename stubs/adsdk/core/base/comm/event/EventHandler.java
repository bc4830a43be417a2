// Stand-in for the reward-video SDK's event handler adsdk.core.base.comm.event.EventHandler (not in the sources): gets the ad's events.
package adsdk.core.base.comm.event;

public interface EventHandler {

    void handleEvent(AdEvent event);
}
