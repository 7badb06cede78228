/*
 * Stores the trimmed text of an element as the script content and writes non-empty content back as
 * a CDATA section.
 */
package com.vellelia.yes.meta.persist.dom.common;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.meta.common.MetaBaseScript;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaBaseScriptAction extends BaseDomAction<MetaBaseScript> {

	@Override
	public void load(Document doc, Element ele, MetaBaseScript obj, int runType) {
		// getTextContent joins all descendant text, and trim then drops the surrounding
		// whitespace.
		obj.setContent(ele.getTextContent().trim());
	}

	@Override
	public void save(Document doc, Element ele, MetaBaseScript obj, int runType) {
		if (obj.getContent() != null && !obj.getContent().isEmpty()) {
			ele.appendChild(doc.createCDATASection(obj.getContent()));
		}
	}
}
