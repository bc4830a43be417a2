// Stand-in for the reward-video SDK's ad type registry adsdk.core.base.comm.plugin.init.AdTypeRegistry (not in the sources): the
// types registered so far.
package adsdk.core.base.comm.plugin.init;

import adsdk.core.base.comm.plugin.model.AdType;

import java.util.EnumSet;
import java.util.Set;

public class AdTypeRegistry {

    private static final AdTypeRegistry INSTANCE = new AdTypeRegistry();

    private final Set<AdType> types = EnumSet.noneOf(AdType.class);

    public static AdTypeRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(AdType type) {
        types.add(type);
    }
}
