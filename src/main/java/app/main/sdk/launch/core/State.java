package app.main.sdk.launch.core;

/** Start state that SdkLauncher hands its state listeners. */
public enum State {
    READY
}
