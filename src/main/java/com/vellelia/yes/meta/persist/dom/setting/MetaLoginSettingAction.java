/*
 * Moves the LoginProcess and LogoutProcess attributes of a Login element to and from a
 * MetaLoginSetting, each with "" as its default.
 */
package com.vellelia.yes.meta.persist.dom.setting;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.setting.MetaLoginSetting;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaLoginSettingAction extends BaseDomAction<MetaLoginSetting> {

	@Override
	public void load(Document doc, Element ele, MetaLoginSetting obj, int runType) {
		// Both values are stored as raw strings; nothing here parses them or runs them.
		obj.setLoginProcess(DomHelper.readAttr(ele, "LoginProcess", ""));
		obj.setLogoutProcess(DomHelper.readAttr(ele, "LogoutProcess", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaLoginSetting obj, int runType) {
		// Save writes the attributes in the same order and with the same defaults as load.
		DomHelper.writeAttr(ele, "LoginProcess", obj.getLoginProcess(), "");
		DomHelper.writeAttr(ele, "LogoutProcess", obj.getLogoutProcess(), "");
	}
}
