/*
 * Declares the data model behind a tree view. It provides a root node, lookup of nodes by key or
 * by node key plus row ID, loading of child nodes, adding, removing and refreshing of nodes, and
 * JSON output. All nodes are ITreeViewDataNode of the same type T, and createNode builds them from
 * a tag object.
 */
package com.vellelia.yigo.view.model.component.control;

import com.vellelia.yigo.meta.form.component.control.treeview.MetaTreeViewColumnCollection;
import com.vellelia.yigo.struct.dict.ItemData;

import java.util.List;

import org.json.JSONObject;

public interface ITreeViewDataModel<T> {
	public ITreeViewDataNode<T> getRoot();

	public void loadDataNode(ITreeViewDataNode<T> syncRoot) throws Throwable;

	public MetaTreeViewColumnCollection getMetaColumns() throws Throwable;

	public JSONObject toJSON() throws Throwable;

	public ITreeViewDataNode<T> getNode(String nodeKey, long rowID) throws Throwable;

	public ITreeViewDataNode<T> getNode(String treeNodeKey) throws Throwable;

	public void addDataNode(ITreeViewDataNode<T> parentNode, ITreeViewDataNode<T> tnode) throws Throwable;

	public void removeDataNode(String metaNodeKey, long rowID) throws Throwable;

	public void refreshDataNode(String metaNodeKey, long rowID) throws Throwable;

	public void clear();

	public ITreeViewDataNode<T> createNode(Object tag) throws Throwable;

	List<ITreeViewDataNode<T>> loadChildNode(ITreeViewDataNode<T> parentNode) throws Throwable;

	/**
	 * This refreshDataNode overload takes an ItemData node rather than a node of type T.
	 */
	public void refreshDataNode(ITreeViewDataNode<ItemData> syncRoot) throws Throwable;
	
	/**
	 * Sets the model's only-enable flag.
	 */
	public void setOnlyEnable(boolean onlyEnable);
}
