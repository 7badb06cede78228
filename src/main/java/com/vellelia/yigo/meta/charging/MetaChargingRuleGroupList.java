package com.vellelia.yigo.meta.charging;

import com.vellelia.yes.meta.persist.dom.charging.MetaChargingRuleGroupProfile;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedList;

public class MetaChargingRuleGroupList extends GenericKeyCollection<MetaChargingRuleGroupProfile> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ChargingRuleGroupList";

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
		if (MetaChargingRuleGroupProfile.TAG_NAME.equals(tagName)) {
			MetaChargingRuleGroupProfile item = new MetaChargingRuleGroupProfile();
			item.preProcessMetaObject(env, doc, node, flag, runType);
			add(item);
			return item;
		}
		return null;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaChargingRuleGroupList();
	}
}
