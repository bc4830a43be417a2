// Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.z.u (not served by a registry): the SDK is not present, so this tracker
// holds the listeners it is given, tells them nothing and has no state to give (null).
package com.bytedance.sdk.openadsdk.z;

import java.util.ArrayList;
import java.util.List;

public class u {

    public interface u_2 {
        void f();

        void u();
    }

    private final List<u_2> listeners = new ArrayList<>();

    public Object u() {
        return null;
    }

    public void u(u_2 listener) {
        listeners.add(listener);
    }
}
