/*
 * Empty class implementing ListenerRegistrar; it declares no members of its own.
 */
package app.signing.task.impl;

import lib.core.framework.base.ioc.service.ListenerRegistrar;

public class ListenerRegistrarImpl implements ListenerRegistrar {
}
