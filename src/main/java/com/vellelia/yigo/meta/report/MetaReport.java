/*
 * A form-keyed root for a Report tag that also points at the project it belongs to.
 */
package com.vellelia.yigo.meta.report;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.FormKeyRoot;
import com.vellelia.yigo.meta.intf.IMetaProject;

public class MetaReport extends FormKeyRoot {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Report";

	/** The project is shared, not part of the report's tree. */
	private transient IMetaProject project = null;

	/**
	 * Null unless setProject has been called. Because the field is transient, the link is not
	 * written when the report is serialized and comes back null.
	 */
	public IMetaProject getProject() {
		return project;
	}

	public void setProject(IMetaProject project) {
		this.project = project;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaReport();
	}
}
