/*
 * Maps the Scope attribute of a CommonDef XML element to and from a MetaCommonDef object; no other
 * property is handled here.
 */
package com.vellelia.yes.meta.persist.dom.commondef;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.commondef.MetaCommonDef;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaCommonDefAction extends BaseDomAction<MetaCommonDef> {

    @Override
    public void load(Document doc, Element ele, MetaCommonDef object, int runType) {
        // Load and save use the same attribute name and the same empty-string argument, so a
        // change to either must be made in both methods.
        object.setScope(DomHelper.readAttr(ele, "Scope", ""));
    }

    @Override
    public void save(Document doc, Element ele, MetaCommonDef object, int runType) {
        DomHelper.writeAttr(ele, "Scope", object.getScope(), "");
    }
}
