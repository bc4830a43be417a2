package app.sdk.core.runtime.lib.model;

/** A clicked ad component: its name and its payload. */
public class ComponentInfo {

    private final String componentName;
    private final String payload;

    public ComponentInfo(String componentName, String payload) {
        this.componentName = componentName;
        this.payload = payload;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getPayload() {
        return payload;
    }
}
