/*
 * Timer job that in one update ends every pending work item whose timeout time is at or before
 * now, leaving items without a timeout alone.
 */
package com.vellelia.yes.bpm.timer;

import com.vellelia.yigo.mid.connection.IDBManager;

import java.sql.Timestamp;

/**
 * 处理超时的工作项：尚未处理（WorkitemState=2）而已过 WF_Workitem.TimeoutTime 的工作项结束（WorkitemState=3）。
 */
public class ExecTimeoutItemJob extends BPMTimerJob {

	public ExecTimeoutItemJob() {
		super("ExecTimeoutItem");
	}

	@Override
	protected void run(IDBManager dbManager, Timestamp now) throws Throwable {
		dbManager.execPrepareUpdate(
				"update WF_Workitem set WorkitemState=3 where WorkitemState=2 and TimeoutTime is not null and TimeoutTime<=?",
				now);
	}
}
