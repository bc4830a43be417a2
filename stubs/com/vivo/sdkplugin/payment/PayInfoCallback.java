// Stand-in for the vendor plugin's order callback com.vivo.sdkplugin.payment.PayInfoCallback (not in the sources).
package com.vivo.sdkplugin.payment;

import com.vivo.unionsdk.open.VivoPayInfo;

public interface PayInfoCallback {
    void onPayInfo(VivoPayInfo payInfo);
}
