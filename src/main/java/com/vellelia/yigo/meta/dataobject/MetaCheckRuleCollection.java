/*
 * Unkeyed collection of check rules under the tag CheckRuleCollection, with newItem building one
 * MetaCheckRule for each CheckRule element.
 */
package com.vellelia.yigo.meta.dataobject;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagNoKeyCollection;
import java.util.LinkedList;

public class MetaCheckRuleCollection extends GenericTagNoKeyCollection<MetaCheckRule> {
	public static final String TAG_NAME = "CheckRuleCollection";

	public MetaCheckRuleCollection() {
		super("CheckRule");
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	protected MetaCheckRule newItem() {
		return new MetaCheckRule();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaCheckRuleCollection();
	}

}
