package app.launch;

import app.assets.secure.Logger;
import app.remoteconfig.SplashScreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.widget.ScrollView;
import android.widget.TextView;

import com.shell.core.sdk.common.util.Utils;

/**
 * The hidden debug screen that three taps in the top-left corner of the start screen open: it lists
 * the device/build summary and the start-screen config as it was loaded.
 */
public class ActivityLauncher extends Activity {
    public static final String TAG = "ActivityLauncher";

    /** Opens the debug screen; from a non-Activity context it starts in a new task. */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, ActivityLauncher.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Logger.logDebug(TAG, "open debug screen");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextIsSelectable(true);
        textView.setText(describe());
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }

    /** The text the screen shows. */
    public static String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append(Utils.getDebugInfo()).append('\n');
        SplashScreen splash = SplashScreen.getInstance();
        sb.append("\nstart-screen config loaded=").append(splash.loaded).append('\n');
        ArrayMap<String, String> extras = splash.getExtras();
        for (int i = 0; i < extras.size(); i++) {
            sb.append(extras.keyAt(i)).append(" = ").append(extras.valueAt(i)).append('\n');
        }
        return sb.toString();
    }
}
