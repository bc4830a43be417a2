// Stand-in for the vendor union SDK's add-on interface com.vivo.unionsdk.plugin2.Plugin (not in the sources).
package com.vivo.unionsdk.plugin2;

import android.content.Context;

public interface Plugin {
    void start(Context context);
}
