package com.vellelia.yes.meta.persist.dom.report;

import com.vellelia.yes.meta.persist.dom.FormKeyRootAction;
import com.vellelia.yes.meta.persist.dom.RootLoad;
import com.vellelia.yigo.meta.report.MetaReport;

/** Loads a file of root tag MetaReport.TAG_NAME: the key and caption and form of the root. */
public class MetaReportLoad extends RootLoad<MetaReport> {

	public MetaReportLoad(int runType) {
		super(runType, MetaReport.TAG_NAME, new FormKeyRootAction());
	}

	@Override
	protected MetaReport newRoot() {
		return new MetaReport();
	}
}
