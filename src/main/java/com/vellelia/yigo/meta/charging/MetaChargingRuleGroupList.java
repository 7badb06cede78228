/*
 * List of charging rule group profiles under a ChargingRuleGroupList element, built on
 * MetaProfileList with the item tag of MetaChargingRuleGroupProfile.
 */
package com.vellelia.yigo.meta.charging;

import com.vellelia.yes.meta.persist.dom.charging.MetaChargingRuleGroupProfile;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.MetaProfileList;

public class MetaChargingRuleGroupList extends MetaProfileList<MetaChargingRuleGroupProfile> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ChargingRuleGroupList";

	public MetaChargingRuleGroupList() {
		// The base list is given the profile's own TAG_NAME, matching the
		// MetaChargingRuleGroupProfile objects that newItem creates.
		super(MetaChargingRuleGroupProfile.TAG_NAME);
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	protected MetaChargingRuleGroupProfile newItem() {
		return new MetaChargingRuleGroupProfile();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaChargingRuleGroupList();
	}
}
