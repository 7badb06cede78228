/*
 * Scheduled job whose every run calls RightCacheUtil.clearCacheOffline; the context and parameter
 * map passed in are never read.
 */
package com.vellelia.yigo.commons.slnbase.service.right.quarz;

import com.vellelia.yigo.commons.slnbase.service.right.util.RightCacheUtil;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.schedule.DefaultScheduleJob;

import java.util.Map;

public class ClearRightCacheJob extends DefaultScheduleJob {

	public void doJob(DefaultContext defaultContext, Map<String, Object> map) {
		RightCacheUtil.clearCacheOffline();
	}

}
