/*
 * Loads a Map file into a MetaMap, with its only action defined inline. The shared ACTIONS map
 * binds the Map tag to an anonymous action that copies Key and Caption with empty-string defaults,
 * and newRootMetaObject gives null for any other root tag.
 */
package com.vellelia.yes.meta.persist.dom.datamap;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yes.meta.persist.dom.MetaActionMap;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.datamap.MetaMap;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Loads a file of root tag Map.
 */
public class MetaDataMapLoad extends AbstractLoad<MetaMap> {

	/**
	 * A single static map that every instance of this load shares, instead of building a new map
	 * for each load.
	 */
	public static final MetaActionMap ACTIONS = new MetaActionMap() {
		@Override
		protected Object[][] getActionLookupTable() {
			return new Object[][] {
				{ "Map", new BaseDomAction<MetaMap>() {
					@Override
					public void load(Document doc, Element ele, MetaMap o, int runType) {
						o.setKey(DomHelper.readAttr(ele, "Key", ""));
						o.setCaption(DomHelper.readAttr(ele, "Caption", ""));
					}

					@Override
					public void save(Document doc, Element ele, MetaMap o, int runType) {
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

	public MetaDataMapLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaMap newRootMetaObject(Element rootTag) {
		// The tag must equal Map exactly, case included; a root named Maps or map yields null and
		// so no MetaMap.
		return "Map".equals(rootTag.getTagName()) ? new MetaMap() : null;
	}

	@Override
	protected IMetaActionMap getActionMap() {
		return ACTIONS;
	}
}
