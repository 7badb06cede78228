/*
 * Filter set for one dictionary item key and type definition key, holding MetaFilter items in
 * order. newItem supplies blank filters for the base collection to fill.
 */
package com.vellelia.yigo.meta.form.component.control.properties;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagNoKeyCollection;

import java.util.LinkedList;

public class MetaItemFilter extends GenericTagNoKeyCollection<MetaFilter> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ItemFilter";

	private String itemKey = "";

	public MetaItemFilter() {
		super(MetaFilter.TAG_NAME, false);
	}
	/**
	 * Declared after the constructor, but still initialized to "" before the constructor body
	 * runs.
	 */
	private String typeDefKey = "";

	public String getItemKey() {
		return itemKey;
	}

	public void setItemKey(String itemKey) {
		this.itemKey = itemKey;
	}

	public String getTypeDefKey() {
		return typeDefKey;
	}

	public void setTypeDefKey(String typeDefKey) {
		this.typeDefKey = typeDefKey;
	}

	/**
	 * Adds nothing, so the tree walk does not reach the filters through this method.
	 */
	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	protected MetaFilter newItem() {
		return new MetaFilter();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaItemFilter();
	}
}
