/*
 * Event raised after a report is loaded. It passes the MetaReport to listeners, which may change
 * it.
 */
package com.vellelia.yigo.mid.event.types.meta.load.post;

import com.vellelia.yigo.meta.report.MetaReport;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.mid.event.types.meta.MetaPostLoadEvent;

/**
 * 报表装载之后的事件。
 */
public class MetaReportPostLoadEvent extends MetaPostLoadEvent<MetaReport> {
	/**
	 * No extra data is carried beyond the factory and the loaded report.
	 */
	public MetaReportPostLoadEvent(IMetaFactory metaFactory, MetaReport meta) {
		super(metaFactory, meta);
	}
}
