// Stand-in for the vendor channel library's result com.vivounion.ic.channelunit.item.ChannalInfo (not in the sources).
package com.vivounion.ic.channelunit.item;

public class ChannalInfo {
    private final String channel;
    public Exception mException;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    /** True when a channel was read without error. */
    public boolean isRight() {
        return mException == null && channel != null && !channel.isEmpty();
    }

    /** The channel read, "" when there is none. */
    public String getChannel() {
        return channel == null ? "" : channel;
    }
}
