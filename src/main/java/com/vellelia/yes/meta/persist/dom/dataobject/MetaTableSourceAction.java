/*
 * Copies a TableSource element's Key, SourceType and LinkTable to and from a MetaTableSource.
 */
package com.vellelia.yes.meta.persist.dom.dataobject;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.dataobject.MetaTableSource;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaTableSourceAction extends BaseDomAction<MetaTableSource> {

	@Override
	public void load(Document doc, Element ele, MetaTableSource obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		// SourceType here is read as a number with default 0 and written back the same way, not as
		// a name the way MetaTableAction handles its SourceType.
		obj.setSourceType(DomHelper.readAttr(ele, "SourceType", 0));
		obj.setLinkTable(DomHelper.readAttr(ele, "LinkTable", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaTableSource obj, int runType) {
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "SourceType", obj.getSourceType(), 0);
		DomHelper.writeAttr(ele, "LinkTable", obj.getLinkTable(), "");
	}
}
