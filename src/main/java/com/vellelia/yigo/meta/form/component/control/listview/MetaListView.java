/*
 * List view component tied to one table by tableKey, owning an optional column collection. While
 * reading, the MetaListViewColumnCollection tag creates and stores the collection, and other tags
 * go to MetaComponent. The child walk lists the inherited children first, then the collection.
 */
package com.vellelia.yigo.meta.form.component.control.listview;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.form.component.MetaComponent;

import java.util.LinkedList;

/** A list view: rows of a table shown in columns. */
public class MetaListView extends MetaComponent {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ListView";

	private String tableKey = "";

	/**
	 * Null until its tag is read or the setter is called; a second tag replaces it.
	 */
	private MetaListViewColumnCollection columnCollection = null;

	/**
	 * Overrides MetaComponent's getTableKey, so callers asking the component get this view's own
	 * attribute.
	 */
	@Override
	public String getTableKey() {
		return tableKey;
	}

	public void setTableKey(String tableKey) {
		this.tableKey = tableKey;
	}

	public MetaListViewColumnCollection getColumnCollection() {
		return columnCollection;
	}

	public void setColumnCollection(MetaListViewColumnCollection columnCollection) {
		this.columnCollection = columnCollection;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		super.getChildMetaObjects(list);
		addAll(list, columnCollection);
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag,
			int runType) throws MetaException {
		if (MetaListViewColumnCollection.TAG_NAME.equals(tagName)) {
			// Assigns and returns together, so the parser fills the stored collection.
			return columnCollection = new MetaListViewColumnCollection();
		}
		return super.createChildMetaObject(env, doc, node, tagName, flag, runType);
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaListView();
	}
}
