/*
 * Moves two boolean timer flags of a BPMSetting element to and from a MetaBPMSetting, both with
 * true as their default.
 */
package com.vellelia.yes.meta.persist.dom.setting;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.setting.MetaBPMSetting;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaBPMSettingAction extends BaseDomAction<MetaBPMSetting> {

	@Override
	public void load(Document doc, Element ele, MetaBPMSetting obj, int runType) {
		// Both reads use true as the default, unlike the false defaults in the form and session
		// settings.
		obj.setUseDefaultRetreateDelegateTimer(DomHelper.readAttr(ele, "UseDefaultRetreateDelegateTimer", true));
		obj.setUseDefaultExecTimeoutItemTimer(DomHelper.readAttr(ele, "UseDefaultExecTimeoutItemTimer", true));
	}

	@Override
	public void save(Document doc, Element ele, MetaBPMSetting obj, int runType) {
		// Each write passes the same true default as its read, so load and save must be changed
		// together.
		DomHelper.writeAttr(ele, "UseDefaultRetreateDelegateTimer", obj.isUseDefaultRetreateDelegateTimer(), true);
		DomHelper.writeAttr(ele, "UseDefaultExecTimeoutItemTimer", obj.isUseDefaultExecTimeoutItemTimer(), true);
	}
}
