/*
 * Describes one report as a resource profile: its caption, its group, the form key it belongs to,
 * whether it is the default report, and the loaded MetaReport once one is set.
 */
package com.vellelia.yigo.meta.report;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.MetaResourceProfile;

public class MetaReportProfile extends MetaResourceProfile {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Report";

	private String caption = "";
	private String group = "";
	private String formKey = "";
	/**
	 * Stored as defaultReport and exposed through isDefault and setDefault; false unless set.
	 */
	private boolean defaultReport = false;
	/**
	 * Null until setReport is called, so a caller must check it before use.
	 */
	private MetaReport report = null;

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getFormKey() {
		return formKey;
	}

	public void setFormKey(String formKey) {
		this.formKey = formKey;
	}

	public boolean isDefault() {
		return defaultReport;
	}

	public void setDefault(boolean defaultReport) {
		this.defaultReport = defaultReport;
	}

	public MetaReport getReport() {
		return report;
	}

	public void setReport(MetaReport report) {
		this.report = report;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaReportProfile();
	}
}
