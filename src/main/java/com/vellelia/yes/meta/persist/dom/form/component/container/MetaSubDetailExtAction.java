package com.vellelia.yes.meta.persist.dom.form.component.container;

import com.vellelia.yes.meta.persist.dom.form.component.MetaComponentExtAction;
import com.vellelia.yigo.meta.form.component.container.MetaSubDetail;

/** Reads the attributes a SubDetail of an extending form sets (attributes it leaves out stay null). */
public class MetaSubDetailExtAction extends MetaComponentExtAction<MetaSubDetail> {
}
