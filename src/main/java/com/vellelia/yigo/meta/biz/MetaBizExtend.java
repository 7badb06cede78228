/*
 * Carries the charging object list and the charging rule group list of a BizExtend element as
 * plain fields with getters and setters; as a leaf it reports no children and creates none.
 */
package com.vellelia.yigo.meta.biz;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;
import com.vellelia.yigo.meta.charging.MetaChargingObjectList;
import com.vellelia.yigo.meta.charging.MetaChargingRuleGroupList;

public class MetaBizExtend extends LeafMetaObject {
	public static final String TAG_NAME = "BizExtend";

	private MetaChargingObjectList charginbObjectList = new MetaChargingObjectList();
	private MetaChargingRuleGroupList chargingRuleGroupList = new MetaChargingRuleGroupList();

	public MetaChargingObjectList getCharginbObjectList() {
		return charginbObjectList;
	}

	public void setCharginbObjectList(MetaChargingObjectList charginbObjectList) {
		this.charginbObjectList = charginbObjectList;
	}

	public MetaChargingRuleGroupList getChargingRuleGroupList() {
		return chargingRuleGroupList;
	}

	public void setChargingRuleGroupList(MetaChargingRuleGroupList chargingRuleGroupList) {
		this.chargingRuleGroupList = chargingRuleGroupList;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		// The clone refers to the same two list objects as this one instead of copying them, so a
		// change made to a list through either object shows in both; this replaces the deep copy
		// LeafMetaObject would make.
		MetaBizExtend newObject = new MetaBizExtend();
		newObject.charginbObjectList = charginbObjectList;
		newObject.chargingRuleGroupList = chargingRuleGroupList;
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaBizExtend();
	}
}
