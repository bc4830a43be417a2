package ui.bitmap;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.ui.engine.page.PageContext;

/**
 * Base element of an XML page: its name, position (OffsetX/OffsetY) and size (ScreenWidth/ScreenHeight) in
 * page pixels, the rect it draws into (its own coordinates), and the group of nested image elements.
 */
public class Log2 extends View {

    public final PageContext pageContext;
    public String viewName;
    public final Value OffsetX = new Value();
    public final Value OffsetY = new Value();
    public final Value ScreenWidth = new Value();
    public final Value ScreenHeight = new Value();
    public final Rect destRect = new Rect();
    /** The nested image elements, or null when the element has none. */
    public Group group;

    public Log2(PageContext ctx) {
        super(ctx.context);
        pageContext = ctx;
    }

    /** Reads name, x, y, w and h (page units); a size left out is 0 and taken from the image later. */
    public void parseBaseAttributes(XmlPullParser parser) {
        viewName = parser.getAttributeValue(null, "name");
        OffsetX.value = unit(parser, "x");
        OffsetY.value = unit(parser, "y");
        resizeTo((int) unit(parser, "w"), (int) unit(parser, "h"));
    }

    private float unit(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? 0F : Float.parseFloat(value) * pageContext.scale;
    }

    /**
     * Reads the element's content up to its end tag. Nested elements of the same kind become the group;
     * at any other child tag it stops there and leaves that tag to the element. False at the end of the
     * document or when a nested element fails.
     */
    public boolean parseChildren(XmlPullParser parser, String nodeName) throws Exception {
        int depth = parser.getDepth();
        for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                return true;
            }
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            if (!nodeName.equals(parser.getName())) {
                return true;
            }
            int childDepth = parser.getDepth();
            MaskedImageView child = new MaskedImageView(pageContext);
            if (!child.inflate(parser, nodeName)) {
                return false;
            }
            while (parser.getEventType() != XmlPullParser.END_TAG || parser.getDepth() != childDepth) {
                parser.next();
            }
            if (group == null) {
                group = new Group();
            }
            group.children.add(child);
        }
        return false;
    }

    public void resizeTo(int width, int height) {
        ScreenWidth.value = width;
        ScreenHeight.value = height;
        destRect.set(0, 0, width, height);
    }

    /** Page properties of every element: x, y (page pixels) and alpha (0..1). */
    public void applyProperty(String name, float value) {
        if (name.equals("x")) {
            OffsetX.value = value;
            setTranslationX(value);
        } else if (name.equals("y")) {
            OffsetY.value = value;
            setTranslationY(value);
        } else if (name.equals("alpha")) {
            setAlpha(value);
        }
    }

    /** Whether the element blends with what is under it; plain elements don't. */
    public boolean usesXfermode() {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(destRect.width(), destRect.height());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setTranslationX(OffsetX.value);
        setTranslationY(OffsetY.value);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDetached();
    }

    /** Called when the element leaves the page. */
    public void onDetached() {
    }

    public static final class Value {
        float value;

        public float getValue() {
            return value;
        }
    }

    public static final class Group {
        final List<MaskedImageView> children = new ArrayList<>();

        public List<MaskedImageView> getChildren() {
            return children;
        }
    }
}
