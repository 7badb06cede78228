/*
 * Loads a macro with null defaults instead of empty strings, so a Key, Args or body left out of
 * the element stays null on the MetaMacro. Save writes the same way the plain macro action does.
 */
package com.vellelia.yes.meta.persist.dom.common;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.common.MetaMacro;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaMacroExtAction extends BaseDomAction<MetaMacro> {

	@Override
	public void load(Document doc, Element ele, MetaMacro obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", null));
		obj.setArgs(DomHelper.readAttr(ele, "Args", null));
		String content = ele.getTextContent().trim();
		// An absent or whitespace-only body becomes null rather than an empty string: a body of
		// only spaces trims to an empty string and is stored as null.
		obj.setContent(content.isEmpty() ? null : content);
	}

	@Override
	public void save(Document doc, Element ele, MetaMacro obj, int runType) {
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "Args", obj.getArgs(), "");
		if (obj.getContent() != null && !obj.getContent().isEmpty()) {
			ele.appendChild(doc.createCDATASection(obj.getContent()));
		}
	}
}
