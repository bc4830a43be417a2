package app.sdk.core.runtime.lib.service.event;

/** Names a component event: the action on the component. */
public class EventFactory {

    public static String create(String action, String componentName) {
        return action + "/" + componentName;
    }
}
