/*
 * Moves nine attributes of a Session element to and from a MetaSession: two timeouts, the
 * authentication provider, three session parameter settings, two account lockout numbers and a
 * persist flag. Load and save list them in the same order with the same default for each, so a
 * change on one side needs the matching change on the other.
 */
package com.vellelia.yes.meta.persist.dom.setting;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.setting.MetaSession;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaSessionAction extends BaseDomAction<MetaSession> {

	@Override
	public void load(Document doc, Element ele, MetaSession obj, int runType) {
		// Both timeouts use 3600 as their default; no unit is fixed here.
		obj.setTimeout(DomHelper.readAttr(ele, "Timeout", 3600));
		obj.setDelMobileTimeout(DomHelper.readAttr(ele, "DelMobileTimeout", 3600));
		obj.setAuthenticateProvider(DomHelper.readAttr(ele, "AuthenticateProvider", ""));
		// The three session parameter settings default to false, "" and "".
		obj.setSessionParaAsCluster(DomHelper.readAttr(ele, "SessionParaAsCluster", false));
		obj.setSessionParaKey(DomHelper.readAttr(ele, "SessionParaKey", ""));
		obj.setSessionParaProcess(DomHelper.readAttr(ele, "SessionParaProcess", ""));
		// Lockout duration and lockout threshold both use 0 as their default.
		obj.setAccountLockoutDuration(DomHelper.readAttr(ele, "AccountLockoutDuration", 0));
		obj.setAccountLockoutThreshold(DomHelper.readAttr(ele, "AccountLockoutThreshold", 0));
		obj.setUserLockInfoIsPersist(DomHelper.readAttr(ele, "UserLockInfoIsPersist", false));
	}

	@Override
	public void save(Document doc, Element ele, MetaSession obj, int runType) {
		// The int defaults 3600 and 0 here must stay equal to the ones used in load.
		DomHelper.writeAttr(ele, "Timeout", obj.getTimeout(), 3600);
		DomHelper.writeAttr(ele, "DelMobileTimeout", obj.getDelMobileTimeout(), 3600);
		DomHelper.writeAttr(ele, "AuthenticateProvider", obj.getAuthenticateProvider(), "");
		DomHelper.writeAttr(ele, "SessionParaAsCluster", obj.isSessionParaAsCluster(), false);
		DomHelper.writeAttr(ele, "SessionParaKey", obj.getSessionParaKey(), "");
		DomHelper.writeAttr(ele, "SessionParaProcess", obj.getSessionParaProcess(), "");
		DomHelper.writeAttr(ele, "AccountLockoutDuration", obj.getAccountLockoutDuration(), 0);
		DomHelper.writeAttr(ele, "AccountLockoutThreshold", obj.getAccountLockoutThreshold(), 0);
		DomHelper.writeAttr(ele, "UserLockInfoIsPersist", obj.getUserLockInfoIsPersist(), false);
	}
}
