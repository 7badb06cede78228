/*
 * A keyed collection of Para items that also carries two strings, the condition formula and the
 * filter text. clone leaves the items to the base collection and then copies those two strings.
 */
package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;
import java.util.LinkedList;

/**
 * A custom condition: when Condition (a formula) holds, Filter (SQL with ${para}) is applied, its parameters valued by formulas.
 */
public class MetaCustomCondition extends GenericTagKeyCollection<MetaCustomConditionPara> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "CustomCondition";

	private String condition = "";

	private String filter = "";

	public MetaCustomCondition() {
		// Para is the tag of the items this collection holds, matching the MetaCustomConditionPara
		// objects that newItem creates.
		super(MetaCustomConditionPara.TAG_NAME);
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	/**
	 * Left empty, so this override does not report the Para items as children.
	 */
	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	protected MetaCustomConditionPara newItem() {
		return new MetaCustomConditionPara();
	}

	@Override
	public AbstractMetaObject clone() {
		// condition and filter belong only to this subclass, so they are set after the base clone
		// returns.
		MetaCustomCondition newObject = (MetaCustomCondition) super.clone();
		newObject.condition = condition;
		newObject.filter = filter;
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaCustomCondition();
	}
}
