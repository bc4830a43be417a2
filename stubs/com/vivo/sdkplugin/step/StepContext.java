// Stand-in for the vendor plugin's step context com.vivo.sdkplugin.step.StepContext (not in the sources).
package com.vivo.sdkplugin.step;

public interface StepContext {
    /** Runs the next step. */
    void proceed();
}
