/*
 * Copies the Key and GroupFields attributes between a migration-extension element and its
 * MetaMigrationExtension, with the empty string as the default for both reading and writing.
 */
package com.vellelia.yes.meta.persist.dom.common;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.common.MetaMigrationExtension;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaMigrationExtensionAction extends BaseDomAction<MetaMigrationExtension> {

	@Override
	public void load(Document doc, Element ele, MetaMigrationExtension obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		obj.setGroupFields(DomHelper.readAttr(ele, "GroupFields", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaMigrationExtension obj, int runType) {
		// Save passes the same defaults that load reads with, so a default changed on one side
		// must change on the other.
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "GroupFields", obj.getGroupFields(), "");
	}
}
