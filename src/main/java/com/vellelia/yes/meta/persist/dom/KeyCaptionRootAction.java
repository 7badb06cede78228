/*
 * Maps the Key and Caption attributes of an element onto a KeyCaptionRoot and back; subclasses
 * call these methods first and then add their own attributes.
 */
package com.vellelia.yes.meta.persist.dom;

import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.base.KeyCaptionRoot;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The Key and Caption of a KeyCaptionRoot. */
public class KeyCaptionRootAction<T extends KeyCaptionRoot> extends BaseDomAction<T> {
	@Override
	public void load(Document doc, Element ele, T meta, int runType) {
		meta.setKey(DomHelper.readAttr(ele, "Key", ""));
		meta.setCaption(DomHelper.readAttr(ele, "Caption", ""));
	}

	@Override
	public void save(Document doc, Element ele, T meta, int runType) {
		// Both attributes use the same empty-string default that load uses.
		DomHelper.writeAttr(ele, "Key", meta.getKey(), "");
		DomHelper.writeAttr(ele, "Caption", meta.getCaption(), "");
	}
}
