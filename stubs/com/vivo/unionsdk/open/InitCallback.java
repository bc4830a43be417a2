// Stand-in for the vendor union SDK's init callback com.vivo.unionsdk.open.InitCallback (not in the sources).
package com.vivo.unionsdk.open;

public interface InitCallback {
}
