/*
 * Axis placement codes, where TOP and RIGHT share 1, BOTTOM and LEFT share -1, and defaults are
 * top-left.
 */
package app.common;

public @interface Position {

    int TOP = 1;
    int CENTER = 0;
    int BOTTOM = -1;

    int LEFT = -1;
    int RIGHT = 1;
    int DEFAULT_y = TOP;
    int DEFAULT_X = LEFT;
}
