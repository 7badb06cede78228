/*
 * Loader for common-definition documents: it creates an empty MetaCommonDefCollection as the root
 * and resolves tags through the shared MetaCommonDefCollectionActionMap. The run type is handed to
 * the AbstractLoad base.
 */
package com.vellelia.yes.meta.persist.dom.commondef;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.commondef.extend.MetaCommonDefCollection;

import org.w3c.dom.Element;

public class MetaCommonDefCollectionLoad extends AbstractLoad {

    public MetaCommonDefCollectionLoad(int runType) {
        super(runType);
    }

    @Override
    protected AbstractMetaObject newRootMetaObject(Element rootTag) {
        return new MetaCommonDefCollection();
    }

    @Override
    protected IMetaActionMap getActionMap() {
        return MetaCommonDefCollectionActionMap.getInstance();
    }
}
