package com.vellelia.yigo.meta.charging;

import com.vellelia.yigo.meta.base.GenericTagKeyCollection;
import com.vellelia.yigo.meta.base.MetaResourceProfile;

import java.util.LinkedList;

/**
 * The profiles of the charging objects or rule groups of the solution; the item tag is itemTagName.
 */
public abstract class MetaChargingProfileList<T extends MetaResourceProfile> extends GenericTagKeyCollection<T> {

	private static final long serialVersionUID = 1L;

	protected MetaChargingProfileList(String itemTagName) {
		super(itemTagName);
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}
}
