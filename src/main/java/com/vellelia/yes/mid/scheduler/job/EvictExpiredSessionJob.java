package com.vellelia.yes.mid.scheduler.job;

import com.vellelia.yes.mid.session.DefaultSessionCheck;
import com.vellelia.yes.mid.session.ISessionInfo;
import com.vellelia.yes.mid.session.ISessionInfoProvider;
import com.vellelia.yes.mid.session.SessionInfoProviderHolder;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

/**
 * Ends the sessions idle longer than their timeout: PC and mobile ones go to the overtime
 * map (their clients are told they timed out); temporary ones and old overtime records go.
 */
public class EvictExpiredSessionJob implements Job {

	public void execute(JobExecutionContext jobContext) {
		evict(SessionInfoProviderHolder.getSimpleProvider(), true);
		evict(SessionInfoProviderHolder.getMobileProvider(), true);
		evict(SessionInfoProviderHolder.getTempProvider(), false);
		evict(SessionInfoProviderHolder.getOvertimeProvider(), false);
	}

	private static void evict(ISessionInfoProvider provider, boolean keepOvertime) {
		if (provider == null)
			return;
		for (ISessionInfo info : provider.getSessionInfoMap().evictExpired()) {
			if (keepOvertime)
				DefaultSessionCheck.overtime(info.getClientID(), info);
		}
	}
}
