package app.event.dispatch;

import android.app.Application;

public abstract class SdkInitializer {
    public abstract boolean init(Application application);
}
