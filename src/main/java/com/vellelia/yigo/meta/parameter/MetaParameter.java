/*
 * Holds the ParameterID entries declared under a Parameter tag in a collection keyed by each
 * entry's key. Children are built one tag at a time through createChildMetaObject, which rejects a
 * repeated key.
 */
package com.vellelia.yigo.meta.parameter;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.form.IPropertyMerger;

import java.util.LinkedList;

public class MetaParameter extends GenericKeyCollection<MetaParameterID> implements IPropertyMerger<MetaParameter> {
	public static final String TAG_NAME = "Parameter";

	@Override
	public void getChildMetaObjects(LinkedList<Object> childList) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv sysEnv, Object doc, Object node, String sTagName,
			Object parent, int runType) throws MetaException {
		AbstractMetaObject component = null;
		// Only a "ParameterID" tag produces a child; any other tag name leaves the result null.
		if ("ParameterID".equals(sTagName)) {
			MetaParameterID parameter = new MetaParameterID();
			parameter.preProcessMetaObject(sysEnv, doc, node, parent, runType);
			// A second ParameterID with an existing key stops loading with a RuntimeException
			// naming the key and description, before anything is added.
			if (this.containsKey(parameter.getKey())) {
				throw new RuntimeException("参数ID重复定义" + parameter.getKey() + " " + parameter.getDescription());
			}
			this.add(parameter);
			component = parameter;
		}
		return component;
	}

	public boolean needPreLoad() {
		return true;
	}

	public AbstractMetaObject newInstance() {
		return new MetaParameter();
	}

	@Override
	public void merge(MetaParameter component) {
	}

}
