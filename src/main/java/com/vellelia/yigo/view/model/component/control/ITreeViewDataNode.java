/*
 * Declares a tree node that carries a value of type T. It has parent and child links, a node key,
 * an expand flag, a loaded flag and a JSON form.
 */
package com.vellelia.yigo.view.model.component.control;

import org.json.JSONObject;

public interface ITreeViewDataNode<T> {

	public T getValue();

	public boolean isExpandNode();

	public int getChildCount();

	public ITreeViewDataNode<T> getChildAt(int id);

	public void addChildNode(ITreeViewDataNode<T> parentNode);

	public ITreeViewDataNode<T> getParent();

	public void setParent(ITreeViewDataNode<T> itemNode);

	/**
	 * Gives the position of itemNode among this node's children.
	 */
	public int indexOf(ITreeViewDataNode<T> itemNode);

	public void removeChildNode(ITreeViewDataNode<T> childNode);

	public void clear();

	public String getNodeKey();

	public void setLoaded(boolean loaded);

	public boolean isLoaded();

	public JSONObject toJSON();
}
