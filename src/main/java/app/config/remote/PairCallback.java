package app.config.remote;

/**
 * A module registered on AnalyticsFacade.registerInitializer: gets each key/value pair of the
 * events the facade hands on.
 */
public interface PairCallback {
    void onCallBack(String key, String value);
}
