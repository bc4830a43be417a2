// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.exitFloat.ExitFloatController (not in the sources): whether the exit float ad may show.
package com.vivo.mobilead.unified.exitFloat;

public class ExitFloatController {

    private static final ExitFloatController INSTANCE = new ExitFloatController();

    private volatile boolean enabled = true;

    public static ExitFloatController getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
