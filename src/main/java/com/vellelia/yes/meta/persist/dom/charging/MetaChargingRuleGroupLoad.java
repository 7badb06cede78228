package com.vellelia.yes.meta.persist.dom.charging;

import com.vellelia.yes.meta.persist.dom.KeyCaptionRootAction;
import com.vellelia.yes.meta.persist.dom.RootLoad;
import com.vellelia.yigo.meta.charging.MetaChargingRuleGroup;

/** Loads a file of root tag MetaChargingRuleGroup.TAG_NAME: the key and caption of the root. */
public class MetaChargingRuleGroupLoad extends RootLoad<MetaChargingRuleGroup> {

	public MetaChargingRuleGroupLoad(int runType) {
		super(runType, MetaChargingRuleGroup.TAG_NAME, new KeyCaptionRootAction<MetaChargingRuleGroup>());
	}

	@Override
	protected MetaChargingRuleGroup newRoot() {
		return new MetaChargingRuleGroup();
	}
}
