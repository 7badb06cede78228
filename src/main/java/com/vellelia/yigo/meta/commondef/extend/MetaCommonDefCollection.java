/*
 * Unkeyed collection of MetaCommonDef items under the tag CommonDefVestCollection; it extends the
 * no-key generic collection, and newItem builds one item for each CommonDef element.
 */
package com.vellelia.yigo.meta.commondef.extend;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagNoKeyCollection;
import com.vellelia.yigo.meta.commondef.MetaCommonDef;
import java.util.LinkedList;

public class MetaCommonDefCollection extends GenericTagNoKeyCollection<MetaCommonDef> {
	public static final String TAG_NAME = "CommonDefVestCollection";

	public MetaCommonDefCollection() {
		super("CommonDef");
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	protected MetaCommonDef newItem() {
		return new MetaCommonDef();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaCommonDefCollection();
	}

}
