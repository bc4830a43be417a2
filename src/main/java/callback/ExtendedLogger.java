/*
 * Marker interface that adds no methods of its own beyond those inherited from BaseCallback.
 */
package callback;

public interface ExtendedLogger extends BaseCallback {
}
