/*
 * Resolves resource IDs from names at runtime, each method passing a fixed resource type string
 * and the context's own package to getIdentifier. This lets callers refer to resources without
 * generated R constants. An unknown name yields 0, which is not a valid resource ID, so callers
 * must check for it.
 */
package app.floating;

import codec.strings.ByteArrayDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;

public class ResourceIds {

    public static int getColorId(Context context, String name) {
        // The lookup is limited to the context's package name, so resources belonging to other
        // installed packages are not found.
        return context.getResources().getIdentifier(name, StringDecoder2.decryptString(new byte[]{}, 32), context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, ByteArrayDecoder.decode(new byte[]{}, 130), context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, ByteArrayDecoder.decode(new byte[]{}, 168), context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, ByteArrayDecoder.decode(new byte[]{}, 232), context.getPackageName());
    }

    public static int getRawId(Context context, String name) {
        return context.getResources().getIdentifier(name, ByteArrayDecoder.decode(new byte[]{}, 209), context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, StringDecoder2.decryptString(new byte[]{}, 56), context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
       return context.getResources().getIdentifier(name, StringDecoder2.decryptString(new byte[]{}, 104), context.getPackageName());
    }
}
