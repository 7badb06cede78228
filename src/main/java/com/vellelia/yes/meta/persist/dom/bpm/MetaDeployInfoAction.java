/*
 * Copies the Key and integer Version attributes between an element and a MetaDeployInfo;
 * MetaBPMActionMap registers it under MetaProcessDeployInfo.TAG_NAME.
 */
package com.vellelia.yes.meta.persist.dom.bpm;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.bpm.total.MetaDeployInfo;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The Key and Version of a deploy info (tag DeployInfo or TaskDeployInfo). */
public class MetaDeployInfoAction extends BaseDomAction<MetaDeployInfo> {
	@Override
	public void load(Document doc, Element ele, MetaDeployInfo o, int runType) {
		o.setKey(DomHelper.readAttr(ele, "Key", ""));
		// A missing Version loads as 0, the same default that save passes.
		o.setVersion(DomHelper.readAttr(ele, "Version", 0));
	}

	@Override
	public void save(Document doc, Element ele, MetaDeployInfo o, int runType) {
		DomHelper.writeAttr(ele, "Key", o.getKey(), "");
		DomHelper.writeAttr(ele, "Version", o.getVersion(), 0);
	}
}
