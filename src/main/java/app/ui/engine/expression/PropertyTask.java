package app.ui.engine.expression;

import app.ui.engine.page.PageContext;
import ui.bitmap.Log2;

/**
 * Evaluates a numeric page expression through the page resolver and applies it to a property of an
 * element; a value that is missing or no number gives the default.
 */
public class PropertyTask {

    /** @param repeat whether the page re-runs the task on refresh; this engine applies each task once. */
    public PropertyTask(PageContext pageContext, String property, String expression, float defaultValue, Log2 target,
                        boolean repeat) {
        float value = defaultValue;
        String text = pageContext.resolver.resolve(expression);
        try {
            value = text == null ? defaultValue : Float.parseFloat(text);
        } catch (NumberFormatException ignore) {
        }
        target.applyProperty(property, value);
    }
}
