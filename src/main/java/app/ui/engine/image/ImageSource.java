package app.ui.engine.image;

import android.graphics.Bitmap;

/** A decoded page image; its size is given in page pixels (the bitmap size times the page scale). */
public class ImageSource {

    private final Bitmap bitmap;
    private final float scale;

    public ImageSource(Bitmap bitmap, float scale) {
        this.bitmap = bitmap;
        this.scale = scale;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return (int) (bitmap.getWidth() * scale + 0.5F);
    }

    public int getHeight() {
        return (int) (bitmap.getHeight() * scale + 0.5F);
    }
}
