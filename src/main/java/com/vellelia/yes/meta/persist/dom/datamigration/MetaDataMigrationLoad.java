/*
 * Reads and writes a data migration definition. newRootMetaObject yields a MetaDataMigration only
 * for a root tag spelled exactly DataMigration. The ACTIONS map pairs that tag with an action that
 * copies five string attributes between the element and the object. Each attribute has an empty
 * string as its default, both when read and when written.
 */
package com.vellelia.yes.meta.persist.dom.datamigration;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yes.meta.persist.dom.MetaActionMap;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.datamigration.MetaDataMigration;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Loads a file of root tag DataMigration.
 */
public class MetaDataMigrationLoad extends AbstractLoad<MetaDataMigration> {

	/**
	 * One map instance, held in the static field, is shared by every loader of this kind; its
	 * table has a single entry, so only DataMigration elements get an action from it.
	 */
	public static final MetaActionMap ACTIONS = new MetaActionMap() {
		@Override
		protected Object[][] getActionLookupTable() {
			return new Object[][] {
				{ "DataMigration", new BaseDomAction<MetaDataMigration>() {
					@Override
					public void load(Document doc, Element ele, MetaDataMigration o, int runType) {
						o.setKey(DomHelper.readAttr(ele, "Key", ""));
						o.setCaption(DomHelper.readAttr(ele, "Caption", ""));
						o.setSrcDataObjectKey(DomHelper.readAttr(ele, "SrcDataObjectKey", ""));
						o.setTgtDataObjectKey(DomHelper.readAttr(ele, "TgtDataObjectKey", ""));
						o.setExtend(DomHelper.readAttr(ele, "Extend", ""));
					}

					@Override
					public void save(Document doc, Element ele, MetaDataMigration o, int runType) {
						DomHelper.writeAttr(ele, "Key", o.getKey(), "");
						DomHelper.writeAttr(ele, "Caption", o.getCaption(), "");
						DomHelper.writeAttr(ele, "SrcDataObjectKey", o.getSrcDataObjectKey(), "");
						DomHelper.writeAttr(ele, "TgtDataObjectKey", o.getTgtDataObjectKey(), "");
						DomHelper.writeAttr(ele, "Extend", o.getExtend(), "");
					}
				} },
			};
		}

		@Override
		protected Object[][] getHostActionLookupTable() {
			return null;
		}
	};

	public MetaDataMigrationLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaDataMigration newRootMetaObject(Element rootTag) {
		// String.equals is case-sensitive, so a root tag such as dataMigration, or any other name,
		// gives null here instead of an object.
		return "DataMigration".equals(rootTag.getTagName()) ? new MetaDataMigration() : null;
	}

	@Override
	protected IMetaActionMap getActionMap() {
		return ACTIONS;
	}
}
