package sdk.callback;

public class FeatureFlags {

    public void register(BaseCallback<?> callback) {
        throw null;
    }
}
