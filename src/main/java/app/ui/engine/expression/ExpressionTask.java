package app.ui.engine.expression;

import app.ui.engine.page.PageContext;

/** Evaluates a page expression through the page resolver and hands the text to its listener. */
public class ExpressionTask {

    public ExpressionTask(PageContext pageContext, String expression, TouchListener listener) {
        String value = pageContext.resolver.resolve(expression);
        if (value != null) {
            listener.setSrcName(value);
        }
    }

    public interface TouchListener {
        void setSrcName(String name);
    }
}
