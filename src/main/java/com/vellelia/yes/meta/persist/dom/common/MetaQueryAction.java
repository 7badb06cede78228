/*
 * Copies a query's Key and Description attributes between the element and the MetaQuery, using an
 * empty-string default on both load and save.
 */
package com.vellelia.yes.meta.persist.dom.common;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.common.MetaQuery;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaQueryAction extends BaseDomAction<MetaQuery> {

	@Override
	public void load(Document doc, Element ele, MetaQuery obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		obj.setDescription(DomHelper.readAttr(ele, "Description", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaQuery obj, int runType) {
		// Each write uses the default of its matching read in load, so the two methods stay
		// symmetric.
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "Description", obj.getDescription(), "");
	}
}
