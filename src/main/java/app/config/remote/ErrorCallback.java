package app.config.remote;

/**
 * Told how the module start-up ended (AnalyticsFacade.registerObserver): "" when nothing failed,
 * else what failed.
 */
public interface ErrorCallback {
    void onFailure(String error);
}
