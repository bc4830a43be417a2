package sdk.callback;

public interface Callback {
}
