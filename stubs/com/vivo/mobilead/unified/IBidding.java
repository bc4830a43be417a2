// Stand-in for the vendor ad SDK's bidding interface com.vivo.mobilead.unified.IBidding (not in the sources): the price of a
// loaded ad.
package com.vivo.mobilead.unified;

public interface IBidding {

    int getPrice();
}
