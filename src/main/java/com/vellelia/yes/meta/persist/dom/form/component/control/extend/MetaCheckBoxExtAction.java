package com.vellelia.yes.meta.persist.dom.form.component.control.extend;

import com.vellelia.yes.meta.persist.dom.form.component.MetaComponentExtAction;
import com.vellelia.yigo.meta.form.component.MetaComponent;

/** Reads the attributes a CheckBox of an extending form sets (attributes it leaves out stay null). */
public class MetaCheckBoxExtAction extends MetaComponentExtAction<MetaComponent> {
}
