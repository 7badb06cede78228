/*
 * Command "SetClusterID" that records a cluster ID on the caller's stored session info. It picks
 * the session provider for the environment's mode, looks up the entry by client ID, updates it and
 * writes it back. A missing provider or session leaves everything unchanged, and the command still
 * returns true.
 */
package com.vellelia.yes.mid.auth;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.cmd.DefaultServiceCmd;
import com.vellelia.yes.mid.cmd.IServiceCmd;
import com.vellelia.yes.mid.session.ISessionInfo;
import com.vellelia.yes.mid.session.ISessionInfoProvider;
import com.vellelia.yes.mid.session.SessionInfoProviderHolder;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.env.Env;

public class SetClusterIDCmd extends DefaultServiceCmd {
	private Long clusterID = -1L;
	
	public SetClusterIDCmd() {
		
	}
	
	public SetClusterIDCmd(Long clusterID) {
		this.clusterID = clusterID;
	}
	
	@Override
	public void dealArguments(DefaultContext context, StringHashMap<Object> args) throws Throwable {
		// TypeConvertor decides what a missing or non-numeric clusterID becomes; the -1 default is
		// overwritten either way.
		clusterID = TypeConvertor.toLong(args.get("clusterID"));
	}

	@Override
	public Object doCmd(DefaultContext context) throws Throwable {
		Env env = context.getEnv();
		ISessionInfoProvider infoProvider = SessionInfoProviderHolder.getProvider(env.getMode());
		if(infoProvider != null) {
			String clientID = env.getClientID();
			ISessionInfo sessionInfo = infoProvider.getSessionInfoMap().get(clientID);
			if(sessionInfo != null) {
				sessionInfo.setClusterID(clusterID);
				// The entry is written back after the change rather than relying on mutating the
				// looked-up object alone.
				infoProvider.getSessionInfoMap().put(clientID, sessionInfo);
			}
		}
		return true;
	}

	@Override
	public IServiceCmd<DefaultContext> newInstance() {
		return new SetClusterIDCmd(-1L);
	}

	public void setClusterID(Long clusterID) {
		this.clusterID = clusterID;
	}

	@Override
	public String getCmd() {
		return "SetClusterID";
	}
	
}
