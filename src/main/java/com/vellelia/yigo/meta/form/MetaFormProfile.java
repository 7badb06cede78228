/*
 * Describes one form resource under the Form tag, on top of what MetaResourceProfile keeps: a
 * caption, a form type, an extend string, a merge-to-source flag, a source form name and an
 * optional MetaForm object. It only stores values; nothing here loads or links the form.
 */
package com.vellelia.yigo.meta.form;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.MetaResourceProfile;

public class MetaFormProfile extends MetaResourceProfile {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Form";

	private String caption = "";
	/**
	 * Stays -1 until setFormType is called, so it marks a profile whose type was never set.
	 */
	private int formType = -1;
	private String extend = "";
	private boolean mergeToSource = false;
	/**
	 * Null until setForm is called, so callers must check it before using the form.
	 */
	private MetaForm form = null;
	private String sourceForm = "";

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public int getFormType() {
		return formType;
	}

	public void setFormType(int formType) {
		this.formType = formType;
	}

	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	public boolean getMergeToSource() {
		return mergeToSource;
	}

	public void setMergeToSource(boolean mergeToSource) {
		this.mergeToSource = mergeToSource;
	}

	public MetaForm getForm() {
		return form;
	}

	public void setForm(MetaForm form) {
		this.form = form;
	}

	public String getSourceForm() {
		return sourceForm;
	}

	public void setSourceForm(String sourceForm) {
		this.sourceForm = sourceForm;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaFormProfile();
	}
}
