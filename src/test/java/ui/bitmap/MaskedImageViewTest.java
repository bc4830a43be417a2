package ui.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Xml;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import app.ui.engine.page.PageContext;
import app.ui.engine.page.TouchDispatcher;

// Nothing in the repo parses pages or creates MaskedImageView, so each test builds the element the way a page
// engine would: a PageContext over a folder of images, an XML element, inflate, then draw into a bitmap.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaskedImageViewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void maskKeepsTheImageOnlyWhereTheMaskIsOpaque() throws Exception {
        PageContext page = page(1F);
        image("photo.png", 10, 10, Color.RED, 10);
        image("mask.png", 10, 10, Color.BLACK, 5);
        MaskedImageView view = inflate(page, "<Image src='photo.png'><Mask src='mask.png' x='2'/></Image>");

        Bitmap out = draw(view, 10, 10, Color.WHITE);
        assertEquals(Color.WHITE, out.getPixel(1, 5));
        assertEquals(Color.RED, out.getPixel(4, 5));
        assertEquals(Color.WHITE, out.getPixel(8, 5));
    }

    @Test
    public void scratchPathErasesTheCoverAndAFinishedCardHidesTheView() throws Exception {
        PageContext page = page(1F);
        image("cover.png", 20, 20, Color.GRAY, 20);
        MaskedImageView view = inflate(page, "<Image src='cover.png' x='5'><Paint strokeWidth='4' finish='0.5'/></Image>");
        TouchDispatcher.Touchable card = page.viewList.get(0);

        // Touches come in page pixels; the element sits at x=5, so the stroke runs along y=10 from 2 to 18.
        card.onTouchStart(7, 10);
        card.onTouchMove(23, 10);
        Bitmap out = draw(view, 20, 20, Color.BLUE);
        assertEquals(Color.BLUE, out.getPixel(10, 10));
        assertEquals(Color.GRAY, out.getPixel(10, 3));
        card.onTouchUp(23, 10);
        assertFalse(view.callback.isFinished());

        for (int y = 2; y <= 18; y += 4) {
            card.onTouchMove(5, y);
            card.onTouchMove(25, y);
        }
        draw(view, 20, 20, Color.BLUE);
        card.onTouchUp(25, 18);
        draw(view, 20, 20, Color.BLUE);
        assertNull(view.callback);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void plainGroupedAndNumberedImagesDrawAndAMissingFileFails() throws Exception {
        image("photo.png", 10, 10, Color.RED, 10);
        image("photo_2.png", 10, 10, Color.GREEN, 10);
        image("half.png", 10, 10, Color.BLACK, 5);
        image("fg.png", 10, 10, Color.BLUE, 10);

        // No mask: the image is drawn at the page scale, the element taking the image's scaled size.
        MaskedImageView plain = inflate(page(2F), "<Image src='photo.png'/>");
        assertEquals(20, plain.destRect.width());
        assertEquals(Color.RED, draw(plain, 20, 20, Color.WHITE).getPixel(15, 15));

        // An xfermode blends the image with the nested images only, inside a page-sized layer.
        PageContext.pageWidth = 10;
        PageContext.pageHeight = 10;
        MaskedImageView blended = inflate(page(1F), "<Image src='fg.png' xfermode='src_in'><Image src='half.png'/></Image>");
        Bitmap out = draw(blended, 10, 10, Color.WHITE);
        assertEquals(Color.BLUE, out.getPixel(2, 5));
        assertEquals(Color.WHITE, out.getPixel(7, 5));

        // '@' names and srcid numbers go through the page resolver: "@bg" -> photo.png, srcid 2 -> photo_2.png.
        final Map<String, String> names = new HashMap<>();
        names.put("bg", "photo.png");
        names.put("n", "2");
        PageContext numbered = page(1F);
        numbered.resolver = names::get;
        assertEquals(Color.GREEN, draw(inflate(numbered, "<Image src='@bg' srcid='n'/>"), 10, 10, Color.WHITE).getPixel(5, 5));

        // A missing image file fails the element.
        XmlPullParser parser = parser("<Image src='none.png'/>");
        assertFalse(new MaskedImageView(page(1F)).inflate(parser, "Image"));
    }

    // BitmapFactory.decodeFile, which loadImage uses, needs "--add-opens java.base/java.io=ALL-UNNAMED" under
    // Robolectric on JDK 17; without it loadImage swallows the error and starts no loader thread.
    @Test
    public void backgroundDecodeReplacesTheShownImage() throws Exception {
        image("photo.png", 10, 10, Color.RED, 10);
        image("photo_2.png", 10, 10, Color.GREEN, 10);
        MaskedImageView view = inflate(page(2F), "<Image src='photo.png'/>");

        view.loadImage("photo_2.png");
        shadowOf(view.loaderThread.getLooper()).idle();
        assertEquals(Color.GREEN, draw(view, 20, 20, Color.WHITE).getPixel(15, 15));
        view.loaderThread.quit();
    }

    private PageContext page(float scale) {
        return new PageContext(RuntimeEnvironment.getApplication(), folder.getRoot().getPath() + File.separator, scale);
    }

    // A width x height image whose columns left of opaqueColumns are the colour, the rest transparent.
    private void image(String name, int width, int height, int color, int opaqueColumns) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < opaqueColumns; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, color);
            }
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static XmlPullParser parser(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        parser.nextTag();
        return parser;
    }

    private static MaskedImageView inflate(PageContext page, String xml) throws Exception {
        MaskedImageView view = new MaskedImageView(page);
        assertTrue(view.inflate(parser(xml), "Image"));
        return view;
    }

    private static Bitmap draw(View view, int width, int height, int background) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(background);
        view.draw(canvas);
        return out;
    }
}
