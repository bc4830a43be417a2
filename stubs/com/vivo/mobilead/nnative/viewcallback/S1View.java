// Stand-in for the vendor ad SDK's view marker com.vivo.mobilead.nnative.viewcallback.S1View (not in the sources): tags a view kind of the SDK's native ad views; it declares nothing.
package com.vivo.mobilead.nnative.viewcallback;

public interface S1View {
}
