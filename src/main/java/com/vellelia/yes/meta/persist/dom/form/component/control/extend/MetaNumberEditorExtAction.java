package com.vellelia.yes.meta.persist.dom.form.component.control.extend;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yes.meta.persist.dom.form.component.MetaComponentExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.properties.MetaNumberEditorPropertiesAction;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.form.component.MetaComponent;

/** Reads the attributes a NumberEditor of an extending form sets (attributes it leaves out stay null). */
public class MetaNumberEditorExtAction extends MetaComponentExtAction<MetaComponent> {

	@SuppressWarnings("unchecked")
	public MetaNumberEditorExtAction() {
		this.propertiesAction = (BaseDomAction<AbstractMetaObject>) (Object) new MetaNumberEditorPropertiesAction();
	}
}
