/*
 * Declares a container of IContainerPane objects, where panes are added and removed relative to a
 * reference pane and one pane is active. The container also exposes its IWindow, one custom
 * IComponent view with a caption, and a node form through toNode.
 */
package com.vellelia.yigo.view.model.component.container;

import com.vellelia.yigo.view.model.base.IComponent;

public interface IContainer {

	public void addPane(IContainerPane pane, IContainerPane refCtrlPane, int area);

	public void removePane(IContainerPane pane, IContainerPane refCtrlPane);

	public IContainerPane getActivePane();

	public IWindow getWindow();

	public void setCustomView(IComponent component, String caption);

	public IComponent getCustomView();

	public boolean checkExists(String source, String typeDefKey, boolean isStrictly);

	public Object toNode();

	public void setMergeOperation(boolean mergeOperation);

	public boolean isMergeOperation();
}
