// Stand-in for the vendor ad SDK's com.vivo.mobilead.device.IdCallback (not in the sources): the answer of an OAID read.
package com.vivo.mobilead.device;

public interface IdCallback {

    void onSuccess(String oaid);

    void onFailure(Exception exception);
}
