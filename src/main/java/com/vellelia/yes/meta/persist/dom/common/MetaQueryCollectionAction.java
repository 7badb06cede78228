/*
 * Binds the query collection element to its MetaQueryCollection through a DOM action whose load
 * and save do nothing, since the element has no attributes.
 */
package com.vellelia.yes.meta.persist.dom.common;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.meta.common.MetaQueryCollection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaQueryCollectionAction extends BaseDomAction<MetaQueryCollection> {

	@Override
	public void load(Document doc, Element ele, MetaQueryCollection obj, int runType) {
		// no attributes
	}

	@Override
	public void save(Document doc, Element ele, MetaQueryCollection obj, int runType) {
		// no attributes
	}
}
