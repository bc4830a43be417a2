// Stand-in for the vendor union SDK's hook installer com.vivo.unionsdk.dynamic.client.hook.HookInstaller (not in the sources):
// the vendor's runtime hooks are not part of this build; the follow-up task runs.
package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;

import com.vivo.unionsdk.utils.SafetyTask;

public class HookInstaller {

    public static void install(Context context, String config, SafetyTask next) {
        next.run();
    }
}
