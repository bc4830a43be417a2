/*
 * Pairs an integer type code with the varargs values it was built with, returned unchanged by the
 * getters.
 */
package app.lifecycle.support;

public class TaggedArgs {
    public Object values[];
    public int type;

    public TaggedArgs(int type, Object... values) {
        this.type = type;
        this.values = values;
    }

    public Object[] getValues() {
        return values;
    }

    public int getType() {
        return type;
    }
}
