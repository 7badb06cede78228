/*
 * Ends the calling client's session by removing its session record, kick mapping, kicked-client
 * mark and view info, then logs the logout. A configured logout process, if any, has its before()
 * and after() run around these steps.
 */
package com.vellelia.yigo.mid.auth;

import com.vellelia.yes.common.util.ReflectUtil;
import com.vellelia.yes.mid.auth.LoginUtil;
import com.vellelia.yes.mid.base.SvrInfo;
import com.vellelia.yes.mid.session.ISessionInfoProvider;
import com.vellelia.yes.mid.session.ISessionLog;
import com.vellelia.yes.mid.session.KickClientIDSet;
import com.vellelia.yes.mid.session.OperatorIDCacheProvider;
import com.vellelia.yes.mid.session.SessionInfoProviderHolder;
import com.vellelia.yes.mid.session.SysSessionLog;
import com.vellelia.yes.tools.cache.ICache;
import com.vellelia.yigo.meta.setting.MetaLoginSetting;
import com.vellelia.yigo.meta.setting.MetaSetting;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.env.Env;

public class Logout {
	private ISessionLog sessionLog = new SysSessionLog();

	public void doLogout(DefaultContext context) throws Throwable {
		MetaSetting metaSetting = context.getVE().getMetaFactory().getSetting();
		ILogoutProcess logoutProcess = null;
		if(metaSetting!=null) {
			MetaLoginSetting metaLoginSetting = metaSetting.getLogin();
			if(metaLoginSetting!=null){
				String logoutProcessStr = metaLoginSetting.getLogoutProcess();
				if(logoutProcessStr!=null && !logoutProcessStr.isEmpty()) {
					logoutProcess = (ILogoutProcess)ReflectUtil.newInstance(logoutProcessStr);
					if(logoutProcess!=null) {
						logoutProcess.before(context);
					}
				}
			}
		}
		String clientID = context.getVE().getClientID();
		//删除sessionInfo
		Env evn = context.getEnv();
		ISessionInfoProvider sessionInfoProvider = SessionInfoProviderHolder.getProvider(evn.getMode());
		// The provider is picked by the env's mode, and the record is removed by client ID.
		sessionInfoProvider.getSessionInfoMap().remove(clientID);
		
		// With kick enabled, the user's key is removed from the operator-to-client cache, so the
		// next login finds no old client to kick.
		if (SvrInfo.kick()) {
			String key = LoginUtil.getKickKey(evn.getUserID());
			ICache operaotrID2ClientIDCache = OperatorIDCacheProvider.getCache(evn.getMode());
			operaotrID2ClientIDCache.remove(key);
		}
		// Cleared so this client ID no longer counts as kicked.
		KickClientIDSet.getInstance().remove(clientID);
		
		LoginUtil.removeSessionViewInfo(clientID);
		this.sessionLog.logLogout(context);
		if(logoutProcess!=null) {
			logoutProcess.after(context);
		}
	}
}
