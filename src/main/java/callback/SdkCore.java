/*
 * SDK core contract: init with a Context and key, listeners registered by id, and status reports.
 */
package callback;

import android.content.Context;

import app.registry.listener.SdkListener;

public interface SdkCore {
    void init(Context context, String key);

    void registerListener(int id, SdkListener listener);

    void reportStatus(boolean success, String status);
}
