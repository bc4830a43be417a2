package app.main.sdk.launch.core;

/** Outcome of a SdkLauncher state change. */
public enum Outcome {
    SUCCESS
}
