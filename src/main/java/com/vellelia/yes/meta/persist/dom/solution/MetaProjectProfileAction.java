/*
 * Copies a project profile to and from the attributes of its element: Key, Caption, RefPath,
 * IsDiff and DiffSourceProjects. Load falls back to an empty string or false for each one, and
 * save passes the same value as the default.
 */
package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.solution.MetaProjectProfile;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaProjectProfileAction extends BaseDomAction<MetaProjectProfile> {

	@Override
	public void load(Document doc, Element ele, MetaProjectProfile obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		obj.setCaption(DomHelper.readAttr(ele, "Caption", ""));
		obj.setRefPath(DomHelper.readAttr(ele, "RefPath", ""));
		// The attribute is IsDiff, but the getter used in save is isDiffProject; both refer to the
		// same flag.
		obj.setDiff(DomHelper.readAttr(ele, "IsDiff", false));
		obj.setDiffSourceProjects(DomHelper.readAttr(ele, "DiffSourceProjects", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaProjectProfile obj, int runType) {
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "Caption", obj.getCaption(), "");
		DomHelper.writeAttr(ele, "RefPath", obj.getRefPath(), "");
		// Keep these defaults equal to the ones in load when an attribute is added or changed.
		DomHelper.writeAttr(ele, "IsDiff", obj.isDiffProject(), false);
		DomHelper.writeAttr(ele, "DiffSourceProjects", obj.getDiffSourceProjects(), "");
	}
}
