package com.vellelia.yes.meta.persist.dom.form.component.panel.gridpanel;

import com.vellelia.yes.meta.persist.dom.form.component.MetaComponentExtAction;
import com.vellelia.yigo.meta.form.component.MetaComponent;

/** Reads the attributes a ExtraLayout of an extending form sets (attributes it leaves out stay null). */
public class MetaExtraLayoutExtAction extends MetaComponentExtAction<MetaComponent> {
}
