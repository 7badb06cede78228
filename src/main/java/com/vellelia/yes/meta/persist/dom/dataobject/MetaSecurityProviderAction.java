/*
 * Copies the Key and Provider attributes of a SecurityProvider element to and from a
 * MetaSecurityProvider. Both are plain strings with an empty default, read and written in the same
 * order, and no child elements are handled here.
 */
package com.vellelia.yes.meta.persist.dom.dataobject;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.dataobject.MetaSecurityProvider;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaSecurityProviderAction extends BaseDomAction<MetaSecurityProvider> {

	@Override
	public void load(Document doc, Element ele, MetaSecurityProvider obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		obj.setProvider(DomHelper.readAttr(ele, "Provider", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaSecurityProvider obj, int runType) {
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "Provider", obj.getProvider(), "");
	}
}
