package com.vellelia.yes.meta.persist.dom.form;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.form.MetaForm;

import org.w3c.dom.Element;

/**
 * Loads a form file (root tag Form). The parent form is the form this one extends (its Extend), or null;
 * what the extending form lacks is taken from it later by the form extend processor.
 */
public class MetaFormLoad extends AbstractLoad<MetaForm> {

	private final MetaForm parentForm;

	public MetaFormLoad(int runType) {
		this(runType, null);
	}

	public MetaFormLoad(int runType, MetaForm parentForm) {
		super(runType);
		this.parentForm = parentForm;
	}

	@Override
	protected MetaForm newRootMetaObject(Element rootTag) {
		return MetaForm.TAG_NAME.equals(rootTag.getTagName()) ? new MetaForm() : null;
	}

	@Override
	protected IMetaActionMap getActionMap() {
		return MetaFormActionMap.getInstance();
	}
}
