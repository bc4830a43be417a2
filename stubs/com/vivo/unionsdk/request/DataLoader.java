// Stand-in for the vendor union SDK's request entry com.vivo.unionsdk.request.DataLoader (not in the sources):
// runs the repo's HttpRequestTask (HttpURLConnection to the given URL, parsed by the given ResponseParser) on a worker thread.
package com.vivo.unionsdk.request;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class DataLoader {

    public static void load(String url, Map<String, String> params, DataLoadCallback callback, ResponseParser parser) {
        loadData(url, 1, params == null ? null : new HashMap<>(params), callback, parser);
    }

    public static void loadData(String url, int requestMethod, HashMap<String, String> params,
                                DataLoadCallback callback, ResponseParser parser) {
        ThreadUtils.runOnWorkerThread(new HttpRequestTask(params, requestMethod, url, callback, parser));
    }
}
