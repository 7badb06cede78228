/*
 * Moves the InitFocus flag and the DimValueProvider text of a FormSetting element to and from a
 * MetaFormSetting.
 */
package com.vellelia.yes.meta.persist.dom.setting;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.setting.MetaFormSetting;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaFormSettingAction extends BaseDomAction<MetaFormSetting> {

	@Override
	public void load(Document doc, Element ele, MetaFormSetting obj, int runType) {
		// InitFocus uses false as its default, unlike the BPM flags, which use true.
		obj.setInitFocus(DomHelper.readAttr(ele, "InitFocus", false));
		obj.setDimValueProvider(DomHelper.readAttr(ele, "DimValueProvider", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaFormSetting obj, int runType) {
		// Save passes the same false and "" defaults as load, so the two sides stay matched.
		DomHelper.writeAttr(ele, "InitFocus", obj.initFocus(), false);
		DomHelper.writeAttr(ele, "DimValueProvider", obj.getDimValueProvider(), "");
	}
}
