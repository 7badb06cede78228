/*
 * Unkeyed collection of MetaParameter items under ParameterCollection. The base receives
 * Parameter, which equals MetaParameter.TAG_NAME, and newItem creates each item.
 */
package com.vellelia.yigo.meta.dataobject;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagNoKeyCollection;
import java.util.LinkedList;

public class MetaParameterCollection extends GenericTagNoKeyCollection<MetaParameter> {
	public static final String TAG_NAME = "ParameterCollection";

	public MetaParameterCollection() {
		super("Parameter");
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	/**
	 * Reports no children, so the parameters are not handed on through this method.
	 */
	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	protected MetaParameter newItem() {
		return new MetaParameter();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaParameterCollection();
	}

}
