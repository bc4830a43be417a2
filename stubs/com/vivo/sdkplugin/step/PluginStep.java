// Stand-in for the vendor plugin's step interface com.vivo.sdkplugin.step.PluginStep (not in the sources).
package com.vivo.sdkplugin.step;

public interface PluginStep {
    void execute(StepContext stepContext);
}
