/*
 * One Filter node of an item filter: type and op codes, condition, query, impl and dependency
 * attributes, plus an ordered list of MetaFilterValue items. The item tag goes to the base
 * collection, and newItem supplies blank values. getDependedFields turns dependency into a field
 * list through splitFields.
 */
package com.vellelia.yigo.meta.form.component.control.properties;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagNoKeyCollection;

import java.util.LinkedList;
import java.util.List;

public class MetaFilter extends GenericTagNoKeyCollection<MetaFilterValue> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Filter";

	private int type = 0;
	private int op = 0;
	private String condition = "";
	private String query = "";
	private String impl = "";

	public MetaFilter() {
		super(MetaFilterValue.TAG_NAME, false);
	}
	/**
	 * Although declared after the constructor, it is still initialized before the constructor body
	 * runs, like the other fields.
	 */
	private String dependency = "";

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getOp() {
		return op;
	}

	public void setOp(int op) {
		this.op = op;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public String getImpl() {
		return impl;
	}

	public void setImpl(String impl) {
		this.impl = impl;
	}

	public String getDependency() {
		return dependency;
	}

	public void setDependency(String dependency) {
		this.dependency = dependency;
	}

	/** The fields the filter values depend on (the Dependency attribute, comma separated). */
	public List<String> getDependedFields() {
		return splitFields(dependency);
	}

	/**
	 * Adds nothing, so the tree walk does not reach the filter values through this method.
	 */
	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	protected MetaFilterValue newItem() {
		// Supplies a blank value for the base collection to fill from each FilterValue node.
		return new MetaFilterValue();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaFilter();
	}
}
