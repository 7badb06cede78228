package com.vellelia.yes.meta.persist.dom.form.component.grid;

import com.vellelia.yes.meta.persist.dom.form.component.MetaComponentExtAction;
import com.vellelia.yigo.meta.form.component.MetaComponent;

/** A row group of a grid of an extending form (a container of grid rows): its common attributes. */
public class MetaRowGroupAction extends MetaComponentExtAction<MetaComponent> {
}
