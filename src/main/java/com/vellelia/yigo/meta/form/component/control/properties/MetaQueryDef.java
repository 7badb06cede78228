/*
 * Query definition: statement text, a dependency string, and an optional MetaParameterCollection
 * child that is created for the "ParameterCollection" tag, while other tags get null.
 * getDependedFields splits dependency into fields. The child walk exposes only the parameter
 * collection, and clone delegates to depthClone.
 */
package com.vellelia.yigo.meta.form.component.control.properties;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.dataobject.MetaParameterCollection;

import java.util.LinkedList;
import java.util.List;

public class MetaQueryDef extends AbstractMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "QueryDef";

	private String statement = "";
	private String dependency = "";
	/**
	 * Null until its tag is read or the setter is called.
	 */
	private MetaParameterCollection parameterCollection = null;

	public String getStatement() {
		return statement;
	}

	public void setStatement(String statement) {
		this.statement = statement;
	}

	public String getDependency() {
		return dependency;
	}

	public void setDependency(String dependency) {
		this.dependency = dependency;
	}

	public MetaParameterCollection getParameterCollection() {
		return parameterCollection;
	}

	public void setParameterCollection(MetaParameterCollection parameterCollection) {
		this.parameterCollection = parameterCollection;
	}

	/** The fields the query depends on (Dependency, comma separated). */
	public List<String> getDependedFields() {
		// Recomputed from dependency on every call.
		return splitFields(dependency);
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		addAll(list, parameterCollection);
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag,
			int runType) throws MetaException {
		if ("ParameterCollection".equals(tagName)) {
			// Assigns and returns together, so the parser fills the stored collection.
			return parameterCollection = new MetaParameterCollection();
		}
		return null;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		return depthClone();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaQueryDef();
	}
}
