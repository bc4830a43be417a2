/*
 * Empty marker interface; it declares no methods for implementers to provide.
 */
package callback;

public interface BaseCallback {
}
