package app.foreground.monitor;

public class FloatParser {

    public static float parseFloatOr(String str, float defaultValue) {
        try {
            return Float.parseFloat(str);
        } catch (Throwable e) {
            return defaultValue;
        }
    }
}
