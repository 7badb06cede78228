/*
 * Declares a tree view bound to an ITreeViewDataModel. It maps row IDs, fires row clicks on a
 * form, refreshes or removes nodes and reports the selected node.
 */
package com.vellelia.yigo.view.model.component.control;

import com.vellelia.yigo.view.model.IForm;

public interface ITreeView<T> {
	public void setDataModel(ITreeViewDataModel<T> dataModel) throws Throwable;

	public ITreeViewDataModel<T> getDataModel();

	public long getRowID(int id);

	public void fireRowClick(IForm form, Object rowData) throws Throwable;

	public void refreshNode(ITreeViewDataNode<T> node);

	public void removeNode(ITreeViewDataNode<T> node);
	
	public ITreeViewDataNode<T> getSelectedNode();
}
