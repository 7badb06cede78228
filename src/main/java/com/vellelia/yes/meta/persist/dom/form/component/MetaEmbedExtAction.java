/*
 * Reads an embedded component of an extending form and gives null instead of an empty string for
 * FormKey or RootKey when the element leaves them out.
 */
package com.vellelia.yes.meta.persist.dom.form.component;

import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.component.MetaEmbed;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaEmbedExtAction extends MetaComponentExtAction<MetaEmbed> {

	@Override
	public void load(Document document, Element element, MetaEmbed embed, int runType) {
		super.load(document, element, embed, runType);
		embed.setFormKey(DomHelper.readAttr(element, "FormKey", null));
		embed.setRootKey(DomHelper.readAttr(element, "RootKey", null));
	}
}
