// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.broadcast.BroadcastListener (not in the sources): receives the messages
// that BroadcastManager relays.
package com.vivo.mobilead.util.broadcast;

public interface BroadcastListener {

    void onMessage(BroadcastMessage message);
}
