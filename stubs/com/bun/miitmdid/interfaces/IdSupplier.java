// Stand-in for the MSA OAID SDK's com.bun.miitmdid.interfaces.IdSupplier (not served by Maven Central).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();

    String getVAID();
}
