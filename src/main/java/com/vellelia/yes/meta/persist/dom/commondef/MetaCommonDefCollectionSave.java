/*
 * Saver counterpart of MetaCommonDefCollectionLoad. It takes the root meta object to write and
 * uses the same shared action map, so each tag is saved by the same action it is loaded with.
 */
package com.vellelia.yes.meta.persist.dom.commondef;

import com.vellelia.yes.meta.persist.dom.AbstractSave;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaActionMap;

public class MetaCommonDefCollectionSave extends AbstractSave {

    public MetaCommonDefCollectionSave(AbstractMetaObject rootMetaObject) {
        super(rootMetaObject);
    }

    @Override
    protected IMetaActionMap getActionMap() {
        return MetaCommonDefCollectionActionMap.getInstance();
    }
}
