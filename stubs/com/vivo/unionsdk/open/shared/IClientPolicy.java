// Stand-in for the vendor union SDK's client factory interface com.vivo.unionsdk.open.shared.IClientPolicy (not in the sources).
package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

public interface IClientPolicy {
    ISdkClient createDegradeClient(Context context);

    ISdkClient createClient(Context context, String name, SparseArray<ActivityInfo> activities, int appType);
}
