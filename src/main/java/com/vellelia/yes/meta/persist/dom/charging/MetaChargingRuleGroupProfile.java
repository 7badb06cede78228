/*
 * Resource profile that reports the ChargingRuleGroup tag; newInstance makes a fresh object of
 * this type, and MetaBizExtendScanLoad sets its key, file path and project.
 */
package com.vellelia.yes.meta.persist.dom.charging;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.MetaResourceProfile;

public class MetaChargingRuleGroupProfile extends MetaResourceProfile {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ChargingRuleGroup";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaChargingRuleGroupProfile();
	}
}
