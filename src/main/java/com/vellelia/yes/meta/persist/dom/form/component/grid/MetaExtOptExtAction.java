package com.vellelia.yes.meta.persist.dom.form.component.grid;

import com.vellelia.yes.meta.persist.dom.common.MetaBaseScriptExtAction;
import com.vellelia.yigo.meta.common.MetaBaseScript;

/** An extra operation (ExtOpt) of a grid of an extending form: a script. */
public class MetaExtOptExtAction extends MetaBaseScriptExtAction<MetaBaseScript> {
}
