/*
 * Copies the one Impl attribute of a Listener element to and from a MetaStartListener, with an
 * empty default; the value is stored as text and is not resolved here.
 */
package com.vellelia.yes.meta.persist.dom.enhance;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.enhance.MetaStartListener;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaStartListenerAction extends BaseDomAction<MetaStartListener> {

	@Override
	public void load(Document doc, Element ele, MetaStartListener obj, int runType) {
		obj.setImpl(DomHelper.readAttr(ele, "Impl", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaStartListener obj, int runType) {
		DomHelper.writeAttr(ele, "Impl", obj.getImpl(), "");
	}
}
