/*
 * Declares no methods, so implementing it adds no obligations to a class.
 */
package app.registry.init;

public interface InitCallback2 {
}
