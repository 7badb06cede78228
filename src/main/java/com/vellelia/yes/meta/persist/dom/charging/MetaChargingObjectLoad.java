package com.vellelia.yes.meta.persist.dom.charging;

import com.vellelia.yes.meta.persist.dom.KeyCaptionRootAction;
import com.vellelia.yes.meta.persist.dom.RootLoad;
import com.vellelia.yigo.meta.charging.MetaChargingObject;

/** Loads a file of root tag MetaChargingObject.TAG_NAME: the key and caption of the root. */
public class MetaChargingObjectLoad extends RootLoad<MetaChargingObject> {

	public MetaChargingObjectLoad(int runType) {
		super(runType, MetaChargingObject.TAG_NAME, new KeyCaptionRootAction<MetaChargingObject>());
	}

	@Override
	protected MetaChargingObject newRoot() {
		return new MetaChargingObject();
	}
}
