/*
 * Keyed collection of data elements built through newItem from elements named DataElement, under
 * the tag DataElementCollection.
 */
package com.vellelia.yigo.meta.dataelement;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;
import java.util.LinkedList;

public class MetaDataElementCollection extends GenericTagKeyCollection<MetaDataElement> {
	public static final String TAG_NAME = "DataElementCollection";

	public MetaDataElementCollection() {
		super("DataElement");
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	protected MetaDataElement newItem() {
		return new MetaDataElement();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaDataElementCollection();
	}

}
