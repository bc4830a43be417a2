package app.ui.engine.graphics;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

/** Xfermodes by their page name, the PorterDuff mode name in any case ("src_in", "DST_OUT" ...). */
public class XfermodeFactory {

    /** Returns null (plain drawing) for a name that is no PorterDuff mode. */
    public static Xfermode fromName(String name) {
        for (PorterDuff.Mode mode : PorterDuff.Mode.values()) {
            if (mode.name().equalsIgnoreCase(name)) {
                return new PorterDuffXfermode(mode);
            }
        }
        return null;
    }
}
