// Stand-in for the reward-video SDK's stat context adsdk.core.base.comm.plugin.stat.StatContext (not in the sources): the key its stats are filed under.
package adsdk.core.base.comm.plugin.stat;

public class StatContext {
}
