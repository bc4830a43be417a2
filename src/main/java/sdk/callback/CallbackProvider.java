package sdk.callback;

public interface CallbackProvider {
    FeatureFlags getConfigHost();
}
