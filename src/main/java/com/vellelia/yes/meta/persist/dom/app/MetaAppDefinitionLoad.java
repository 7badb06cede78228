package com.vellelia.yes.meta.persist.dom.app;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.app.MetaAppDefiniton;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import org.w3c.dom.Element;

public class MetaAppDefinitionLoad extends AbstractLoad<MetaAppDefiniton> {

	public MetaAppDefinitionLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaAppDefiniton newRootMetaObject(Element rootTag) {
		return new MetaAppDefiniton();
	}

	@Override
	protected IMetaActionMap getActionMap() {
		// the root element has no attributes read and no child elements kept
		return null;
	}
}
