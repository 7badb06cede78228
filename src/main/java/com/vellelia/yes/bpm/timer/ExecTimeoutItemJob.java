package com.vellelia.yes.bpm.timer;

import com.vellelia.yes.common.log.LogSvr;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.util.ContextBuilder;

import java.sql.Timestamp;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

/**
 * 处理超时的工作项：尚未处理（WorkitemState=2）而已过 WF_Workitem.TimeoutTime 的工作项结束（WorkitemState=3）。
 */
public class ExecTimeoutItemJob implements Job {

	public void execute(JobExecutionContext jobContext) {
		DefaultContext context = null;
		try {
			context = ContextBuilder.create();
			context.getDBManager().execPrepareUpdate(
					"update WF_Workitem set WorkitemState=3 where WorkitemState=2 and TimeoutTime is not null and TimeoutTime<=?",
					new Timestamp(System.currentTimeMillis()));
			context.commit();
		} catch (Throwable e) {
			LogSvr.getInstance().error("ExecTimeoutItem", e);
			try {
				if (context != null) {
					context.rollback();
				}
			} catch (Throwable ignore) {
			}
		} finally {
			try {
				if (context != null) {
					context.close();
				}
			} catch (Throwable ignore) {
			}
		}
	}
}
