/*
 * Keeps MetaDictDefinition entries by item key under the DictRightsCollection tag. The Dict tag
 * name given to the base constructor and newItem tell the base collection which item tag to expect
 * and what object to make for it.
 */
package com.vellelia.yigo.meta.rights;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;
import java.util.LinkedList;

public class MetaDictRightsCollection extends GenericTagKeyCollection<MetaDictDefinition> {
	public static final String TAG_NAME = "DictRightsCollection";

	public MetaDictRightsCollection() {
		super("Dict");
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	protected MetaDictDefinition newItem() {
		return new MetaDictDefinition();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaDictRightsCollection();
	}

}
