/*
 * Reads and writes a SecurityFilter file. newRootMetaObject makes a MetaSecurityFilter only for a
 * root tag named SecurityFilter and returns null otherwise. The static action map moves the Impl
 * and Cache attributes of a RelationProxy element to and from MetaRelationProxy.
 */
package com.vellelia.yigo.meta.path;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yes.meta.persist.dom.MetaActionMap;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Loads a file of root tag SecurityFilter.
 */
public class MetaSecurityFilterLoad extends AbstractLoad<MetaSecurityFilter> {

	private static final MetaActionMap ACTIONS = new MetaActionMap() {
		@Override
		protected Object[][] getActionLookupTable() {
			// The table holds one row, for RelationProxy. The SecurityFilter root has no row, so
			// only the proxy's attributes are handled here.
			return new Object[][] {
				{ "RelationProxy", new BaseDomAction<MetaRelationProxy>() {
					@Override
					public void load(Document doc, Element ele, MetaRelationProxy o, int runType) {
						o.setImpl(DomHelper.readAttr(ele, "Impl", ""));
						// An absent Cache attribute reads as false, and an absent Impl reads as an
						// empty string.
						o.setCache(DomHelper.readAttr(ele, "Cache", false));
					}

					@Override
					public void save(Document doc, Element ele, MetaRelationProxy o, int runType) {
						DomHelper.writeAttr(ele, "Impl", o.getImpl(), "");
						DomHelper.writeAttr(ele, "Cache", o.isCache(), false);
					}
				} },
			};
		}

		@Override
		protected Object[][] getHostActionLookupTable() {
			return null;
		}
	};

	public MetaSecurityFilterLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaSecurityFilter newRootMetaObject(Element rootTag) {
		return "SecurityFilter".equals(rootTag.getTagName()) ? new MetaSecurityFilter() : null;
	}

	@Override
	protected IMetaActionMap getActionMap() {
		return ACTIONS;
	}
}
