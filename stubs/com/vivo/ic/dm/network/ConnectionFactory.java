// Stand-in for the vendor download library's com.vivo.ic.dm.network.ConnectionFactory (not in the sources): opens URL connections, through a proxy when one is given.
package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public class ConnectionFactory {

    private static final ConnectionFactory INSTANCE = new ConnectionFactory();

    public static ConnectionFactory getInstance() {
        return INSTANCE;
    }

    // type: which network check asks (1 primary, 2 secondary); both use the default network here.
    public URLConnection createConnection(URL url, Proxy proxy, int type) throws IOException {
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }
}
