/*
 * Script action like the base one, except that empty text loads as null rather than as an empty
 * string; save writes only non-empty content, as a CDATA section.
 */
package com.vellelia.yes.meta.persist.dom.common;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.meta.common.MetaBaseScript;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaBaseScriptExtAction<T extends MetaBaseScript> extends BaseDomAction<T> {

	@Override
	public void load(Document doc, Element ele, T obj, int runType) {
		// an extending form leaves a script it does not give to its parent (null)
		String content = ele.getTextContent().trim();
		obj.setContent(content.isEmpty() ? null : content);
	}

	@Override
	public void save(Document doc, Element ele, T obj, int runType) {
		// Null or empty content adds no child node.
		if (obj.getContent() != null && !obj.getContent().isEmpty()) {
			ele.appendChild(doc.createCDATASection(obj.getContent()));
		}
	}
}
