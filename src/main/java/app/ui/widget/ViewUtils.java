/*
 * Static helpers for views: dp-to-pixel conversion, a screen size lookup that picks an API by SDK
 * level, and building styled JustifiedTextView labels inside a LinearLayout from a string.
 * addLines normalises and splits the string and passes each piece to addLabel. addLabel builds a
 * view with createStyledView and appends it only when the target is a LinearLayout.
 */
package app.ui.widget;

import app.assets.secure.Logger;

import codec.strings.StringDecoder2;
import codec.strings.StringDecoder;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.zendevex.JustifiedTextView;

public class ViewUtils
{

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel. For example, 14dp at
     * density 1.5 is 21.0 + 0.5, giving 21, and 8dp at density 2.0 gives 16.
     */
    public static int dpToPx(Context context, float f)
    {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }


    /**
     * API 30 and up reads the current window bounds, and API 21 to 29 reads the real display size.
     * Lower levels produce (0, 0); the -1 markers only come from that last branch.
     */
    public static Pair<Integer, Integer> getScreenSize(Context context)
    {
        int i = Build.VERSION.SDK_INT;

        int i3;
        int i4;
        if (i >= 30)
        {

            Size size = getWindowBoundsSize(context);
            i3 = size.getWidth();

            i4 = size.getHeight();


        }
        else if (i < 21)
        {
            i3 = -1;

            i4 = -1;
        }
        else
        {
            Size size = getRealDisplaySize(context);
            i3 = size.getWidth();

            i4 = size.getHeight();


        }
        if (i3 == -1 || i4 == -1)
        {
            return new Pair<>(0, 0);
        }
        return new Pair<>(i3, i4);
    }

    /**
     * A null view returns early. When the string contains one decoded substring, a decoded
     * replacement is applied. Then, if the string holds another decoded marker, it is split with a
     * decoded pattern and each piece becomes its own label in order. Otherwise the whole string
     * becomes one label.
     */
    public static void addLines(String str, View view)
    {
        if (view == null)
        {
            return;
        }
        if (!TextUtils.isEmpty(str) && str.contains(StringDecoder2.decryptString(new byte[]{}, 44)))
        {
            str = str.replace(StringDecoder.decryptString(new byte[] {}, 188), StringDecoder2.decryptString(new byte[] {}, 199));
        }

        if (!str.contains(StringDecoder2.decryptString(new byte[] {}, 170)))
        {
            Logger.logTagged(StringDecoder2.decryptString(new byte[] {}, 17), StringDecoder.decryptString(new byte[] {}, 40));
            String str2 = str;
            addLabel(str2, view);
            return;
        }

        String[] split = str.split(StringDecoder2.decryptString(new byte[] {}, 226));
        if (split != null && split.length > 0)
        {
            int i = 0;
            while (i < split.length)
            {

                String str3 = split[i];
                addLabel(str3, view);
                i++;

            }

            return;
        }
        // Reached when the split yields no pieces, as when the string consists only of separator
        // matches. The whole string is then added as one label.
        Logger.logTagged(StringDecoder2.decryptString(new byte[] {}, 137), StringDecoder.decryptString(new byte[] {}, 26));
        addLabel(str, view);
    }

    /**
     * Views other than LinearLayout are ignored, so no label is added for them.
     */
    public static void addLabel(String str, View view)
    {
        if (view instanceof LinearLayout)
        {

            LinearLayout ls = (LinearLayout) view;

            JustifiedTextView cs_addr_input = createStyledView(ls.getContext());

            cs_addr_input.setText(str);
            ls.addView(cs_addr_input);
        }

    }

    /**
     * Sets 10dp of extra line spacing, opaque black text at 16sp, full parent width and a top
     * margin of 4 pixels.
     */
    public static JustifiedTextView createStyledView(Context context)
    {
        JustifiedTextView textView = new JustifiedTextView(context);
        textView.setLineSpacing(dpToPx(context, 10f), 1.0f);
        textView.setTextColor(-16777216);
        textView.setTextSize(16);
        LinearLayout.LayoutParams buildDoubleSizeLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buildDoubleSizeLayoutParams.setMargins(0, 4, 0, 0);
        textView.setLayoutParams(buildDoubleSizeLayoutParams);
        return textView;
    }

    /**
     * Returns the full physical display size from the default display, or 0 by 0 if no window
     * manager is returned.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static Size getRealDisplaySize(Context context)
    {
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decryptString(new byte[]
                        {
                        },
                123));
        if (windowManager != null)
        {

            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            return new Size(point.x, point.y);
        }
        return new Size(0, 0);
    }

    /**
     * Returns the current window's bounds, which getScreenSize uses as the screen size on API 30
     * and up, or 0 by 0 when no window manager is returned.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static Size getWindowBoundsSize(Context context)
    {

        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decryptString(new byte[]
                        {
                        },
                171));
        if (windowManager != null)
        {
            WindowMetrics currentWindowMetrics = windowManager.getCurrentWindowMetrics();
            Rect bounds = currentWindowMetrics.getBounds();
            return new Size(bounds.width(), bounds.height());

        }
        return new Size(0, 0);
    }
}
