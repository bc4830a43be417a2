// Stand-in for the vendor ad SDK's common base class com.vivo.mobilead.network.BaseHttp of its HTTP classes (not in the sources).
package com.vivo.mobilead.network;

public class BaseHttp {
}
