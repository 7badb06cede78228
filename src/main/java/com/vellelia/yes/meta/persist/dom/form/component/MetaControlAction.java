package com.vellelia.yes.meta.persist.dom.form.component;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.form.component.MetaComponent;

/** Action of a component whose properties object (if any) is read by the given action. */
public class MetaControlAction extends MetaComponentAction<MetaComponent> {

	@SuppressWarnings("unchecked")
	public MetaControlAction(BaseDomAction<? extends AbstractMetaObject> propertiesAction) {
		this.propertiesAction = (BaseDomAction<AbstractMetaObject>) propertiesAction;
	}
}
