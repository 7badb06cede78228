package com.vellelia.yigo.meta.diff.load;

import com.vellelia.yes.meta.persist.dom.form.MetaFormActionMap;
import com.vellelia.yigo.meta.base.IMetaActionMap;

/**
 * Loads and applies the diff of a form or of a data object, with the actions of the form tags (which
 * include those of the data object tags).
 */
public class MetaFormDiffLoad extends AbstractDiffLoad {

	public MetaFormDiffLoad(int runType) {
		super(runType);
	}

	@Override
	protected IMetaActionMap getContentActionMap() {
		return MetaFormActionMap.getInstance();
	}
}
