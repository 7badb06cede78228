/*
 * Copies the ItemKey attribute of a Layer element to and from a MetaLayer, with an empty string as
 * the default in both directions; nothing else on the element is touched.
 */
package com.vellelia.yes.meta.persist.dom.dataobject;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.dataobject.MetaLayer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaLayerAction extends BaseDomAction<MetaLayer> {

	@Override
	public void load(Document doc, Element ele, MetaLayer obj, int runType) {
		obj.setItemKey(DomHelper.readAttr(ele, "ItemKey", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaLayer obj, int runType) {
		DomHelper.writeAttr(ele, "ItemKey", obj.getItemKey(), "");
	}
}
