/*
 * Binds the field-label collection element to its MetaFieldLabelCollection as a DOM action whose
 * load and save both do nothing, since the element carries no attributes of its own.
 */
package com.vellelia.yes.meta.persist.dom.common;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.meta.common.MetaFieldLabelCollection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaFieldLabelCollectionAction extends BaseDomAction<MetaFieldLabelCollection> {

	@Override
	public void load(Document doc, Element ele, MetaFieldLabelCollection obj, int runType) {
		// no attributes
	}

	@Override
	public void save(Document doc, Element ele, MetaFieldLabelCollection obj, int runType) {
		// no attributes
	}
}
