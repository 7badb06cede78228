/*
 * A Quartz job that empties every cached dictionary item on each run; it does nothing when no
 * cache factory is registered.
 */
package com.vellelia.yes.mid.dict;

import com.vellelia.yes.tools.dic.item.DictItemCacheFactory;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

/**
 * 定时维护字典缓存：清空字典项缓存，使别处对字典的修改在下次读取时生效。
 */
public class DictMaintainScheduleJob implements Job {

	@Override
	public void execute(JobExecutionContext context) {
		DictItemCacheFactory factory = DictItemCacheFactory.getInstance();
		if (factory != null) {
			factory.clear();
		}
	}
}
