// Stand-in for the vendor union SDK's account store com.vivo.unionsdk.AccountStore (not in the sources).
package com.vivo.unionsdk;

import android.content.Context;

public class AccountStore {
    private static AccountStore instance;
    private final Context context;

    private AccountStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AccountStore getInstance(Context context) {
        if (instance == null) {
            instance = new AccountStore(context);
        }
        return instance;
    }

    public void setDisplayKey(String displayKey) {
        context.getSharedPreferences("union_account", Context.MODE_PRIVATE).edit().putString("display_key", displayKey).apply();
    }
}
