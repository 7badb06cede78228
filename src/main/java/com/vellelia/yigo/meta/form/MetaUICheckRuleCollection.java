/*
 * Unkeyed collection of MetaUICheckRule items under the UICheckRuleCollection tag, with
 * UICheckRule as the item tag; unlike FormParaCollection, its items carry no key.
 */
package com.vellelia.yigo.meta.form;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagNoKeyCollection;

import java.util.LinkedList;

public class MetaUICheckRuleCollection extends GenericTagNoKeyCollection<MetaUICheckRule> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "UICheckRuleCollection";

	public MetaUICheckRuleCollection() {
		super(MetaUICheckRule.TAG_NAME, false);
	}

	/**
	 * Empty, so no items are reported to callers gathering child objects through this method.
	 */
	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	protected MetaUICheckRule newItem() {
		return new MetaUICheckRule();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaUICheckRuleCollection();
	}
}
