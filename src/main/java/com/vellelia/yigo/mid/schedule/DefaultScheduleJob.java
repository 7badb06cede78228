/*
 * Base class for Quartz jobs that each run in a fresh context. The job's data map is copied and
 * passed to doJob, and the context is committed on success, rolled back on any throwable, and
 * always closed.
 */
package com.vellelia.yigo.mid.schedule;

import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.util.ContextBuilder;

import java.util.HashMap;
import java.util.Map;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/** A scheduled job run in a context of its own, committed when the job ends normally. */
public abstract class DefaultScheduleJob implements Job {

	/**
	 * Subclasses do the work here. Throwing causes a rollback, and the error is rethrown as
	 * JobExecutionException.
	 */
	public abstract void doJob(DefaultContext context, Map<String, Object> paras) throws Throwable;

	public void execute(JobExecutionContext jobContext) throws JobExecutionException {
		DefaultContext context = null;
		try {
			context = ContextBuilder.create();
			// The merged job data is copied into a new HashMap, so changes doJob makes to the map
			// do not reach the job's own data map.
			doJob(context, new HashMap<String, Object>(jobContext.getMergedJobDataMap().getWrappedMap()));
			// Commit runs only after doJob returns normally. A failed commit is rolled back like
			// any other error.
			context.commit();
		} catch (Throwable e) {
			if (context != null) {
				// An error from rollback is swallowed so that the JobExecutionException wraps the
				// original error.
				try {
					context.rollback();
				} catch (Throwable k) {
				}
			}
			throw new JobExecutionException(e);
		} finally {
			// Close runs on success and on failure. Its own errors are ignored so they do not hide
			// the outcome.
			if (context != null) {
				try {
					context.close();
				} catch (Throwable k) {
				}
			}
		}
	}
}
