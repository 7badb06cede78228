/*
 * Loads a mapping file into a MetaMapping only when the root tag is Mapping, and reads or writes
 * its Key and Caption attributes through one static action map.
 */
package com.vellelia.yes.meta.persist.dom.mapping;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yes.meta.persist.dom.MetaActionMap;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.mapping.MetaMapping;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Loads a file of root tag Mapping.
 */
public class MetaMappingLoad extends AbstractLoad<MetaMapping> {

	/**
	 * Static and final, so every loader instance shares this map; its table has a single row, for
	 * the Mapping tag.
	 */
	private static final MetaActionMap ACTIONS = new MetaActionMap() {
		@Override
		protected Object[][] getActionLookupTable() {
			return new Object[][] {
				{ "Mapping", new BaseDomAction<MetaMapping>() {
					@Override
					public void load(Document doc, Element ele, MetaMapping o, int runType) {
						// Key and Caption use "" as the default, and load and save agree on it.
						o.setKey(DomHelper.readAttr(ele, "Key", ""));
						o.setCaption(DomHelper.readAttr(ele, "Caption", ""));
					}

					@Override
					public void save(Document doc, Element ele, MetaMapping o, int runType) {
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

	public MetaMappingLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaMapping newRootMetaObject(Element rootTag) {
		// Any other root tag gives null, and no MetaMapping is created.
		return "Mapping".equals(rootTag.getTagName()) ? new MetaMapping() : null;
	}

	@Override
	protected IMetaActionMap getActionMap() {
		return ACTIONS;
	}
}
