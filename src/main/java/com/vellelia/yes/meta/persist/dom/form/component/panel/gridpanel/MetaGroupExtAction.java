package com.vellelia.yes.meta.persist.dom.form.component.panel.gridpanel;

import com.vellelia.yes.meta.persist.dom.form.component.MetaComponentExtAction;
import com.vellelia.yigo.meta.form.component.MetaComponent;

/** Reads the attributes a Group of an extending form sets (attributes it leaves out stay null). */
public class MetaGroupExtAction extends MetaComponentExtAction<MetaComponent> {
}
