/*
 * Copies one attribute, RefObjectKey, between an element and a MetaDataSource, with an empty
 * string as the default on both load and save; no other attribute or child is read or written
 * here.
 */
package com.vellelia.yes.meta.persist.dom.dataobject;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.dataobject.MetaDataSource;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaDataSourceAction extends BaseDomAction<MetaDataSource> {

	@Override
	public void load(Document doc, Element ele, MetaDataSource obj, int runType) {
		obj.setRefObjectKey(DomHelper.readAttr(ele, "RefObjectKey", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaDataSource obj, int runType) {
		DomHelper.writeAttr(ele, "RefObjectKey", obj.getRefObjectKey(), "");
	}
}
