package app.ui.engine.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui.engine.image.ImageSource;

/**
 * State shared by the elements of one XML page: where its files are, its scale, its name resolver, the
 * views that take touches and the listener for element events.
 */
public class PageContext {

    /** Size of the page in pixels; the layer an xfermode element blends in. */
    public static int pageWidth;
    public static int pageHeight;

    public final Context context;
    /** Directory of the page's files, ending with a separator. */
    public final String basePath;
    /** Page units to pixels. */
    public final float scale;
    public Resolver resolver;
    public EventListener eventListener;
    /** Elements that receive the page's touches. */
    public final List<TouchDispatcher.Touchable> viewList = new ArrayList<>();

    public PageContext(Context context, String basePath, float scale) {
        this.context = context;
        this.basePath = basePath;
        this.scale = scale;
    }

    /**
     * Decodes the page file {@code path} at once. The owner and priority name the element asking and its
     * load order; this engine has no deferred loader, so every load is immediate.
     */
    public ImageSource loadSource(String path, View owner, int priority) throws IOException {
        try (InputStream in = new FileInputStream(basePath + path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not an image: " + basePath + path);
            }
            return new ImageSource(bitmap, scale);
        }
    }

    /** Maps a page name (an '@' reference or an expression) to its value. */
    public interface Resolver {
        String resolve(String name);
    }

    public interface EventListener {
        void onEvent(View view, Map<String, String> event);
    }
}
