/*
 * An empty marker interface that declares no methods or constants.
 */
package lib.core.framework.base.ioc.service;

public interface ListenerRegistrar {
}
