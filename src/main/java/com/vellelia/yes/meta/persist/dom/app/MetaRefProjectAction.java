/*
 * Keeps only the Key attribute of an element for a MetaRefProject: load sets it, defaulting to the
 * empty string, and save writes it back with the same default.
 */
package com.vellelia.yes.meta.persist.dom.app;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.app.MetaRefProject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaRefProjectAction extends BaseDomAction<MetaRefProject> {

	@Override
	public void load(Document doc, Element ele, MetaRefProject obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaRefProject obj, int runType) {
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
	}
}
