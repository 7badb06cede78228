/*
 * Moves script text between an element and a MetaBaseScript: load takes the element's whole text,
 * and save appends the script as one CDATA section.
 */
package com.vellelia.yes.meta.persist.dom.form.script;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.meta.common.MetaBaseScript;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** A Script element of an extending form: its text is the script. */
public class MetaScriptExtAction extends BaseDomAction<MetaBaseScript> {

	@Override
	public void load(Document doc, Element ele, MetaBaseScript script, int runType) {
		// getTextContent joins all the descendant text, CDATA included, so a script split over
		// several nodes still loads whole.
		script.setContent(ele.getTextContent());
	}

	@Override
	public void save(Document doc, Element ele, MetaBaseScript script, int runType) {
		// A null content is written as an empty CDATA section rather than being passed to
		// createCDATASection.
		ele.appendChild(doc.createCDATASection(script.getContent() == null ? "" : script.getContent()));
	}
}
