/*
 * Marker interface with no members; implementing it adds no methods.
 */
package com.vellelia.yigo.view.model.component.handle;

public interface ISearchBoxHandler {
}
