/*
 * Copies a search-box provider's Key, Caption and Impl attributes between the element and the
 * MetaSearchBoxProvider, using empty-string defaults that are the same on load and save.
 */
package com.vellelia.yes.meta.persist.dom.commondef;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.commondef.MetaSearchBoxProvider;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaSearchBoxProviderAction extends BaseDomAction<MetaSearchBoxProvider> {

	@Override
	public void load(Document doc, Element ele, MetaSearchBoxProvider obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		obj.setCaption(DomHelper.readAttr(ele, "Caption", ""));
		// Impl is kept as the raw attribute string and is not resolved here.
		obj.setImpl(DomHelper.readAttr(ele, "Impl", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaSearchBoxProvider obj, int runType) {
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "Caption", obj.getCaption(), "");
		DomHelper.writeAttr(ele, "Impl", obj.getImpl(), "");
	}
}
