package com.vellelia.yigo.meta.report;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.MetaProfileSubList;

/** The report profiles of one form (the key is the form key). */
public class MetaReportSubList extends MetaProfileSubList<MetaReportProfile> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ReportSubList";

	public MetaReportSubList() {
	}

	public MetaReportSubList(String key) {
		super(key);
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaReportSubList(getKey());
	}
}
