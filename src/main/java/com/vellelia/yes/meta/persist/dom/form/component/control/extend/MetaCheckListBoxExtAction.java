package com.vellelia.yes.meta.persist.dom.form.component.control.extend;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yes.meta.persist.dom.form.component.MetaComponentExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.properties.extend.MetaCheckListBoxExtPropertiesAction;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.form.component.MetaComponent;

/** Reads the attributes a CheckListBox of an extending form sets (attributes it leaves out stay null). */
public class MetaCheckListBoxExtAction extends MetaComponentExtAction<MetaComponent> {

	@SuppressWarnings("unchecked")
	public MetaCheckListBoxExtAction() {
		this.propertiesAction = (BaseDomAction<AbstractMetaObject>) (Object) new MetaCheckListBoxExtPropertiesAction();
	}
}
