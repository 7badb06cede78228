/*
 * Binds the macro collection element to its MetaMacroCollection through a DOM action whose load
 * and save do nothing, as the element has no attributes.
 */
package com.vellelia.yes.meta.persist.dom.common;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.meta.common.MetaMacroCollection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaMacroCollectionAction extends BaseDomAction<MetaMacroCollection> {

	@Override
	public void load(Document doc, Element ele, MetaMacroCollection obj, int runType) {
		// no attributes
	}

	@Override
	public void save(Document doc, Element ele, MetaMacroCollection obj, int runType) {
		// no attributes
	}
}
