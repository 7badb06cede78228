/*
 * Maps a project's Key and Caption to and from attributes of its DOM element.
 */
package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.solution.MetaProject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaProjectAction extends BaseDomAction<MetaProject> {

	@Override
	public void load(Document doc, Element ele, MetaProject obj, int runType) {
		// Both fields default to an empty string when the attribute is absent.
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		obj.setCaption(DomHelper.readAttr(ele, "Caption", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaProject obj, int runType) {
		// Save passes the same empty-string default that load uses.
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "Caption", obj.getCaption(), "");
	}
}
