/*
 * Charging object definition that takes key and caption handling from KeyCaptionRoot. It adds only
 * its ChargingObject tag name and newInstance.
 */
package com.vellelia.yigo.meta.charging;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.KeyCaptionRoot;

public class MetaChargingObject extends KeyCaptionRoot {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ChargingObject";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaChargingObject();
	}
}
