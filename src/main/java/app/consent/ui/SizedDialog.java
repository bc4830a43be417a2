package app.consent.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog with the given layout whose window is the given size in dp; a negative size is a layout
 * constant (-1 fills the screen, -2 wraps the content).
 */
public class SizedDialog extends Dialog {

    public SizedDialog(Context context, float widthDp, float heightDp, int layoutResId, int themeResId) {
        super(context, themeResId);
        setContentView(layoutResId);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = toPx(context, widthDp);
        params.height = toPx(context, heightDp);
        window.setAttributes(params);
    }

    public static int toPx(Context context, float dp) {
        if (dp < 0) {
            return (int) dp;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
