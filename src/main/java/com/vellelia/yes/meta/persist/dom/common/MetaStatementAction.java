/*
 * Maps a statement element to a MetaStatement. The Key attribute is copied as is, the Type
 * attribute is turned into an integer code, and the statement body is read from the element's text
 * and written back as CDATA.
 */
package com.vellelia.yes.meta.persist.dom.common;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.common.MetaStatement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaStatementAction extends BaseDomAction<MetaStatement> {

	@Override
	public void load(Document doc, Element ele, MetaStatement obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		// The check ignores case, so "formula" or "FORMULA" both give 1, while any other value, or
		// a missing Type, gives 0.
		obj.setType("Formula".equalsIgnoreCase(DomHelper.readAttr(ele, "Type", "")) ? 1 : 0);
		obj.setContent(ele.getTextContent().trim());
	}

	@Override
	public void save(Document doc, Element ele, MetaStatement obj, int runType) {
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		// Code 1 is written as Formula and any other code as Sql. Sql is also the default, so a
		// missing Type on load (code 0) maps back to it.
		DomHelper.writeAttr(ele, "Type", obj.getType() == 1 ? "Formula" : "Sql", "Sql");
		if (obj.getContent() != null && !obj.getContent().isEmpty()) {
			ele.appendChild(doc.createCDATASection(obj.getContent()));
		}
	}
}
