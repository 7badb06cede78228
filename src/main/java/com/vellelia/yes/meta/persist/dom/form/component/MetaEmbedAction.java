/*
 * Reads and writes an embedded component: first the inherited component attributes, then the key
 * of the embedded form and its root key.
 */
package com.vellelia.yes.meta.persist.dom.form.component;

import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.component.MetaEmbed;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaEmbedAction extends MetaComponentAction<MetaEmbed> {

	@Override
	public void load(Document document, Element element, MetaEmbed embed, int runType) {
		// The superclass call comes first, so the shared component attributes are handled in one
		// place.
		super.load(document, element, embed, runType);
		embed.setFormKey(DomHelper.readAttr(element, "FormKey", ""));
		embed.setRootKey(DomHelper.readAttr(element, "RootKey", ""));
	}

	@Override
	public void save(Document document, Element element, MetaEmbed embed, int runType) {
		super.save(document, element, embed, runType);
		DomHelper.writeAttr(element, "FormKey", embed.getFormKey(), "");
		DomHelper.writeAttr(element, "RootKey", embed.getRootKey(), "");
	}
}
