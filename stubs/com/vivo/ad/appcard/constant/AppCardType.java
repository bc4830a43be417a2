// Stand-in for the vendor ad SDK's com.vivo.ad.appcard.constant.AppCardType (not in the sources): the kind of ad card a view check is made for.
package com.vivo.ad.appcard.constant;

public enum AppCardType {
    REWARD
}
