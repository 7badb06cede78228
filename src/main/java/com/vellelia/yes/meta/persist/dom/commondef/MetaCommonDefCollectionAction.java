/*
 * Supplies a DOM action for the common-definition collection root whose load and save both do
 * nothing, so that element neither reads nor writes any attributes of its own.
 */
package com.vellelia.yes.meta.persist.dom.commondef;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.meta.base.AbstractMetaObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaCommonDefCollectionAction extends BaseDomAction<AbstractMetaObject> {

    @Override
    public void load(Document doc, Element ele, AbstractMetaObject object, int runType) {
    }

    @Override
    public void save(Document doc, Element ele, AbstractMetaObject object, int runType) {
    }
}
