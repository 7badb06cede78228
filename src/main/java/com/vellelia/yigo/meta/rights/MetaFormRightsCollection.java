/*
 * Keeps MetaFormDefinition entries by form key under the FormRightsCollection tag. The Form tag
 * name given to the base constructor and newItem tell the base collection which item tag to expect
 * and what object to make for it.
 */
package com.vellelia.yigo.meta.rights;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;
import java.util.LinkedList;

public class MetaFormRightsCollection extends GenericTagKeyCollection<MetaFormDefinition> {
	public static final String TAG_NAME = "FormRightsCollection";

	public MetaFormRightsCollection() {
		super("Form");
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	protected MetaFormDefinition newItem() {
		return new MetaFormDefinition();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaFormRightsCollection();
	}

}
