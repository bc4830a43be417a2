// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.ActivityPolicy (not in the sources): a policy ActivityTracker resets
// when an Activity is destroyed. Nothing in the sources sets one.
package com.vivo.mobilead.util;

public interface ActivityPolicy {

    void reset();
}
