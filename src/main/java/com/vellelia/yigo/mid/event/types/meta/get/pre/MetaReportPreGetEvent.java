/*
 * Event raised before the factory gets a report. The request is described by the report key, the
 * form key and the operation, and a listener may supply the MetaReport result.
 */
package com.vellelia.yigo.mid.event.types.meta.get.pre;

import com.vellelia.yigo.meta.report.MetaReport;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.mid.event.types.meta.MetaPreGetEvent;

/**
 * 取报表之前的事件。
 */
public class MetaReportPreGetEvent extends MetaPreGetEvent<MetaReport> {
	private String key = null;

	private String formKey = null;

	private String operation = null;

	/**
	 * All three identifiers are fixed at construction and are read-only afterwards.
	 */
	public MetaReportPreGetEvent(IMetaFactory metaFactory, String key, String formKey, String operation) {
		super(metaFactory);
		this.key = key;
		this.formKey = formKey;
		this.operation = operation;
	}

	public String getKey() {
		return key;
	}

	public String getFormKey() {
		return formKey;
	}

	public String getOperation() {
		return operation;
	}
}
