/*
 * Reads and writes a RelationPath file through the DOM loader. newRootMetaObject accepts only a
 * RelationPath root, and the static action map binds that tag to the code that moves Key and
 * Caption between the element's attributes and the object.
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
 * Loads a file of root tag RelationPath.
 */
public class MetaRelationPathLoad extends AbstractLoad<MetaRelationPath> {

	private static final MetaActionMap ACTIONS = new MetaActionMap() {
		@Override
		protected Object[][] getActionLookupTable() {
			// Each row pairs a tag name with its action; the only row is for the RelationPath tag
			// itself.
			return new Object[][] {
				{ "RelationPath", new BaseDomAction<MetaRelationPath>() {
					@Override
					public void load(Document doc, Element ele, MetaRelationPath o, int runType) {
						// A missing Key or Caption attribute reads as an empty string, which
						// matches the fields' defaults.
						o.setKey(DomHelper.readAttr(ele, "Key", ""));
						o.setCaption(DomHelper.readAttr(ele, "Caption", ""));
					}

					@Override
					public void save(Document doc, Element ele, MetaRelationPath o, int runType) {
						DomHelper.writeAttr(ele, "Key", o.getKey(), "");
						DomHelper.writeAttr(ele, "Caption", o.getCaption(), "");
					}
				} },
			};
		}

		@Override
		protected Object[][] getHostActionLookupTable() {
			return null;
		}
	};

	public MetaRelationPathLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaRelationPath newRootMetaObject(Element rootTag) {
		// Any other root tag gives null, so no object is made for that file.
		return "RelationPath".equals(rootTag.getTagName()) ? new MetaRelationPath() : null;
	}

	@Override
	protected IMetaActionMap getActionMap() {
		return ACTIONS;
	}
}
