// Stand-in for the vendor union SDK's local client factory com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl (not in the sources):
// the service client (DefaultSdkClient) when the vendor's service app is installed, else the local one (UnionSdkImpl).
package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.activity.ActivityStateManager;
import com.vivo.unionsdk.impl.DefaultSdkClient;
import com.vivo.unionsdk.impl.UnionSdkImpl;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

public class ClientPolicyImpl implements IClientPolicy {

    @Override
    public ISdkClient createDegradeClient(Context context) {
        return new UnionSdkImpl();
    }

    /**
     * The client the SDK's calls go to. name is the package of the vendor's service app (a hidden string at the
     * caller); the activities seen before the client was made go to the activity state tracker.
     */
    @Override
    public ISdkClient createClient(Context context, String name, SparseArray<ActivityInfo> activities, int appType) {
        ActivityStateManager.getInstance().init(context, activities);
        if (Helpers.getAppVersionCode(context, name) < 0) {
            LOG.i("ClientPolicyImpl", "no service app " + name + ", local client");
            return createDegradeClient(context);
        }
        return new DefaultSdkClient();
    }
}
