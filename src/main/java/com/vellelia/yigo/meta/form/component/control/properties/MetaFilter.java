package com.vellelia.yigo.meta.form.component.control.properties;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericNoKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MetaFilter extends GenericNoKeyCollection<MetaFilterValue> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Filter";

	private int type = 0;
	private int op = 0;
	private String condition = "";
	private String query = "";
	private String impl = "";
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
		return dependency == null || dependency.isEmpty() ? new ArrayList<String>()
				: new ArrayList<String>(Arrays.asList(dependency.split(",")));
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag,
			int runType) throws MetaException {
		if (MetaFilterValue.TAG_NAME.equals(tagName)) {
			MetaFilterValue item = new MetaFilterValue();
			add(item);
			return item;
		}
		return null;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaFilter();
	}
}
