package com.vellelia.yes.bpm.timer;

import com.vellelia.yes.common.log.LogSvr;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.mid.util.ContextBuilder;

import java.sql.Timestamp;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

/**
 * A BPM timer job: run in a context of its own, committed when it ends normally and rolled back (the error
 * logged under logName) when it fails.
 */
public abstract class BPMTimerJob implements Job {

	private final String logName;

	protected BPMTimerJob(String logName) {
		this.logName = logName;
	}

	/** The work of the job, at time now. */
	protected abstract void run(IDBManager dbManager, Timestamp now) throws Throwable;

	public void execute(JobExecutionContext jobContext) {
		DefaultContext context = null;
		try {
			context = ContextBuilder.create();
			run(context.getDBManager(), new Timestamp(System.currentTimeMillis()));
			context.commit();
		} catch (Throwable e) {
			LogSvr.getInstance().error(logName, e);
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
