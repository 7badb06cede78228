package com.vellelia.yigo.mid.scheduler;

import java.io.InputStream;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.simpl.CascadingClassLoadHelper;
import org.quartz.simpl.SimpleJobFactory;
import org.quartz.spi.ClassLoadHelper;
import org.quartz.xml.XMLSchedulingDataProcessor;

/** The server's Quartz scheduler; jobs run as the instances given to {@link #addJob}, or made from their class. */
public class QuartzManager {

	private static final QuartzManager instance = new QuartzManager();

	private final ConcurrentHashMap<JobKey, Job> jobs = new ConcurrentHashMap<JobKey, Job>();

	private Scheduler scheduler = null;

	/** The jobs of the modules, on the class path. */
	private static final String JOB_FILE = "quartz_jobs.xml";

	public static QuartzManager getInstance() {
		return instance;
	}

	/** Makes the scheduler from quartz.properties, with the jobs of quartz_jobs.xml. */
	public synchronized void init(InputStream properties) throws Exception {
		Properties props = new Properties();
		props.load(properties);
		scheduler = new StdSchedulerFactory(props).getScheduler();
		scheduler.setJobFactory((bundle, sch) -> {
			Job job = jobs.get(bundle.getJobDetail().getKey());
			// a job scheduled by file (quartz_jobs.xml) is made from its class
			return job != null ? job : new SimpleJobFactory().newJob(bundle, sch);
		});
		ClassLoadHelper loader = new CascadingClassLoadHelper();
		loader.initialize();
		new XMLSchedulingDataProcessor(loader).processFileAndScheduleJobs(JOB_FILE, scheduler);
	}

	/**
	 * Runs the job first after startDelay ms, then every interval ms, repeatCount more times
	 * (-1: for ever).
	 */
	public void addJob(String jobName, String jobGroup, String triggerName, String triggerGroup, Job job,
			String description, long startDelay, int repeatCount, long interval) throws SchedulerException {
		JobDetail detail = JobBuilder.newJob(job.getClass()).withIdentity(jobName, jobGroup)
				.withDescription(description).build();
		SimpleScheduleBuilder schedule = SimpleScheduleBuilder.simpleSchedule().withIntervalInMilliseconds(interval);
		schedule = repeatCount < 0 ? schedule.repeatForever() : schedule.withRepeatCount(repeatCount);
		Trigger trigger = TriggerBuilder.newTrigger().withIdentity(triggerName, triggerGroup)
				.startAt(new Date(System.currentTimeMillis() + startDelay)).withSchedule(schedule).build();
		jobs.put(detail.getKey(), job);
		scheduler.scheduleJob(detail, trigger);
	}

	public void start() throws SchedulerException {
		scheduler.start();
	}
}
