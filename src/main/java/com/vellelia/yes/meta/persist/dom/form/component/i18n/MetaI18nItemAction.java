/*
 * Reads and writes a single i18n item element: load fills two fields of a MetaI18nItem, and save
 * writes back one attribute.
 */
package com.vellelia.yes.meta.persist.dom.form.component.i18n;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.component.i18n.MetaI18nItem;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** An item under i18n: the tag is the language, Caption the caption in it. */
public class MetaI18nItemAction extends BaseDomAction<MetaI18nItem> {

	@Override
	public void load(Document doc, Element ele, MetaI18nItem item, int runType) {
		// The language is the element's own tag name, so an element named en_US gives lang en_US.
		item.setLang(ele.getTagName());
		item.setCaption(DomHelper.readAttr(ele, "Caption", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaI18nItem item, int runType) {
		// Only Caption is written, because the language lives in the tag name, which this method
		// does not set.
		DomHelper.writeAttr(ele, "Caption", item.getCaption(), "");
	}
}
