/*
 * Declares no methods, so implementing it adds no obligations to a class.
 */
package app.registry.service;

public interface ThirtySixthService {
}
