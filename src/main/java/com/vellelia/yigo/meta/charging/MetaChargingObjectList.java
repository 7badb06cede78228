/*
 * Lists charging object profiles. Child elements carrying the profile class's own tag name are
 * each turned into a MetaChargingObjectProfile by newItem. Storage and parsing come from
 * MetaProfileList.
 */
package com.vellelia.yigo.meta.charging;

import com.vellelia.yes.meta.persist.dom.charging.MetaChargingObjectProfile;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.MetaProfileList;

public class MetaChargingObjectList extends MetaProfileList<MetaChargingObjectProfile> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ChargingObjectList";

	public MetaChargingObjectList() {
		super(MetaChargingObjectProfile.TAG_NAME);
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	protected MetaChargingObjectProfile newItem() {
		return new MetaChargingObjectProfile();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaChargingObjectList();
	}
}
