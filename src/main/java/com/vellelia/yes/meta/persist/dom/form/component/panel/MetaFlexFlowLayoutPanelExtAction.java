package com.vellelia.yes.meta.persist.dom.form.component.panel;

import com.vellelia.yes.meta.persist.dom.form.component.MetaComponentExtAction;
import com.vellelia.yigo.meta.form.component.MetaComponent;

/** Reads the attributes a FlexFlowLayoutPanel of an extending form sets (attributes it leaves out stay null). */
public class MetaFlexFlowLayoutPanelExtAction extends MetaComponentExtAction<MetaComponent> {
}
