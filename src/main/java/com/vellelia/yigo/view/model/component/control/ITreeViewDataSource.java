/*
 * Marker interface for a tree view data source; it declares no members.
 */
package com.vellelia.yigo.view.model.component.control;

public interface ITreeViewDataSource {

}
