package com.vellelia.yes.meta.persist.dom.form.component.control.extend;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yes.meta.persist.dom.form.component.MetaComponentExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.properties.MetaDictPropertiesAction;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.form.component.MetaComponent;

/** Reads the attributes a DynamicDict of an extending form sets (attributes it leaves out stay null). */
public class MetaDynamicDictExtAction extends MetaComponentExtAction<MetaComponent> {

	@SuppressWarnings("unchecked")
	public MetaDynamicDictExtAction() {
		this.propertiesAction = (BaseDomAction<AbstractMetaObject>) (Object) new MetaDictPropertiesAction();
	}
}
