/*
 * Copies ObjectKey and TableKeys between an EmbedTable element and a MetaEmbedTable, each
 * defaulting to an empty string on both load and save.
 */
package com.vellelia.yes.meta.persist.dom.dataobject;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.dataobject.MetaEmbedTable;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaEmbedTableAction extends BaseDomAction<MetaEmbedTable> {

	@Override
	public void load(Document doc, Element ele, MetaEmbedTable obj, int runType) {
		obj.setObjectKey(DomHelper.readAttr(ele, "ObjectKey", ""));
		// TableKeys is passed through as one string, without being split or checked here.
		obj.setTableKeys(DomHelper.readAttr(ele, "TableKeys", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaEmbedTable obj, int runType) {
		DomHelper.writeAttr(ele, "ObjectKey", obj.getObjectKey(), "");
		DomHelper.writeAttr(ele, "TableKeys", obj.getTableKeys(), "");
	}
}
