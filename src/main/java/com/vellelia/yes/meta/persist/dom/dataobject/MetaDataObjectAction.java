/*
 * Reads a data object's settings from the attributes of one XML element and writes them back, one
 * attribute per property. Each attribute is read with a fallback value in load and written in save
 * with that same value as the last argument. A property added to one method therefore needs the
 * same name and default in the other. Enumerated settings go through each type's parse on load and
 * its toString on save.
 */
package com.vellelia.yes.meta.persist.dom.dataobject;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.def.DataObjectLoadRightsType;
import com.vellelia.yigo.common.def.DataObjectPrimaryType;
import com.vellelia.yigo.common.def.DataObjectSecondaryType;
import com.vellelia.yigo.common.def.DictCacheCheckMode;
import com.vellelia.yigo.common.def.MigrationUpdateStrategyType;
import com.vellelia.yigo.common.def.RollDataStrategyType;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaDataObjectAction extends BaseDomAction<MetaDataObject> {

	@Override
	public void load(Document doc, Element ele, MetaDataObject obj, int level) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		obj.setCaption(DomHelper.readAttr(ele, "Caption", ""));
		obj.setPrimaryType(DataObjectPrimaryType.parse(DomHelper.readAttr(ele, "PrimaryType",
				"Virtual")));
		obj.setSecondaryType(DataObjectSecondaryType.parse(DomHelper.readAttr(ele, "SecondaryType",
				"Normal")));
		obj.setMainTableKey(DomHelper.readAttr(ele, "PrimaryTableKey", ""));
		obj.setNoPrefix(DomHelper.readAttr(ele, "NoPrefix", ""));
		obj.setCustomNoPrefix(DomHelper.readAttr(ele, "CustomNoPrefix", ""));
		// QueryFields, DropviewFields, BrowserFormKey and QueryFormKey fall back to null rather
		// than an empty string, and save passes the same null.
		obj.setQueryColumns(DomHelper.readAttr(ele, "QueryFields", null));
		// With no DisplayFields attribute, display columns fall back to Code;Name, the same text
		// save substitutes for a null or empty value.
		obj.setDisplayColumns(DomHelper.readAttr(ele, "DisplayFields", "Code;Name"));
		obj.setDropviewColumns(DomHelper.readAttr(ele, "DropviewFields", null));
		obj.setMigrationUpdateStrategy(MigrationUpdateStrategyType.parse(DomHelper.readAttr(ele, "MigrationUpdateStrategy",
				"InsertFast")));
		obj.setIOProvider(DomHelper.readAttr(ele, "IOProvider", ""));
		// Boolean and integer attributes use typed overloads of readAttr, with the fallback given
		// as a literal of the same type. MaintainDict, Authenticate and MaintainSchema default to
		// true, while the Forbidden flags and CheckAfterLoad default to false.
		obj.setMaintainDict(DomHelper.readAttr(ele, "MaintainDict", true));
		obj.setRelateObjectKey(DomHelper.readAttr(ele, "RelateObjectKey", ""));
		obj.setAuthenticate(DomHelper.readAttr(ele, "Authenticate", true));
		// ZeroPrefix defaults to 6 and Version to 0, and save repeats both values.
		obj.setZeroPrefix(DomHelper.readAttr(ele, "ZeroPrefix", 6));
		obj.setForbiddenLoad(DomHelper.readAttr(ele, "ForbiddenLoad", false));
		obj.setForbiddenSave(DomHelper.readAttr(ele, "ForbiddenSave", false));
		obj.setForbiddenDelete(DomHelper.readAttr(ele, "ForbiddenDelete", false));
		obj.setLoadRightsType(DataObjectLoadRightsType.parse(DomHelper.readAttr(ele, "LoadRightsType", "Filter")));
		obj.setCheckAfterLoad(DomHelper.readAttr(ele, "CheckAfterLoad", false));
		obj.setMigrationDeltaDBName(DomHelper.readAttr(ele, "MigrationDeltaDBName", ""));
		obj.setVersion(DomHelper.readAttr(ele, "Version", 0));
		obj.setRollDataStrategy(RollDataStrategyType.parse(DomHelper.readAttr(ele, "RollDataStrategy", "Normal")));
		obj.setGlobalRightFilter(DomHelper.readAttr(ele, "GlobalRightFilter", ""));
		obj.setMaintainSchema(DomHelper.readAttr(ele, "MaintainSchema", true));
		obj.setExtend(DomHelper.readAttr(ele, "Extend", ""));
		obj.setBrowserFormKey(DomHelper.readAttr(ele, "BrowserFormKey", null));
		obj.setQueryFormKey(DomHelper.readAttr(ele, "QueryFormKey", null));
		// An absent DictCacheCheckMode is passed to parse as an empty string, matching the empty
		// default used in save.
		obj.setDictCacheCheckMode(DictCacheCheckMode.parse(DomHelper.readAttr(ele, "DictCacheCheckMode", "")));
	}

	@Override
	public void save(Document doc, Element ele, MetaDataObject obj, int level) {
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "Caption", obj.getCaption(), "");
		DomHelper.writeAttr(ele, "PrimaryType", DataObjectPrimaryType.toString(obj.getPrimaryType()),
				"Virtual");
		DomHelper.writeAttr(ele, "SecondaryType", DataObjectSecondaryType.toString(obj
				.getSecondaryType()), "Normal");
		DomHelper.writeAttr(ele, "PrimaryTableKey", obj.getMainTableKey(), "");
		DomHelper.writeAttr(ele, "NoPrefix", obj.getNoPrefix(), "");
		DomHelper.writeAttr(ele, "CustomNoPrefix", obj.getCustomNoPrefix(), "");
		// The query columns are written from the original string getter, paired with the
		// QueryFields attribute that load feeds to setQueryColumns.
		DomHelper.writeAttr(ele, "QueryFields", obj.getOriginalQueryColumnsStr(), null);
		String displayColumnsStr = obj.getDisplayColumnsStr();
		// A null or empty display list is replaced by Code;Name before writing, so an object whose
		// display columns were cleared is saved with the same value load would assume when the
		// attribute is absent.
		if(displayColumnsStr == null || displayColumnsStr.isEmpty()){
			displayColumnsStr = "Code;Name";
		}
		DomHelper.writeAttr(ele, "DisplayFields", displayColumnsStr,
				"Code;Name");
		DomHelper.writeAttr(ele, "DropviewFields", obj.getDropviewColumnsStr(), null);
		DomHelper.writeAttr(ele, "MigrationUpdateStrategy", MigrationUpdateStrategyType.toString(obj.getMigrationUpdateStrategy()),
				"InsertFast");
		DomHelper.writeAttr(ele, "IOProvider", obj.getIOProvider(), "");
		DomHelper.writeAttr(ele, "MaintainDict", obj.isMaintainDict(), true);
		DomHelper.writeAttr(ele, "RelateObjectKey", obj.getRelateObjectKey(), "");
		DomHelper.writeAttr(ele, "Authenticate", obj.isAuthenticate(), true);
		DomHelper.writeAttr(ele, "ZeroPrefix", obj.getZeroPrefix(), 6);
		// Extend is written here, after ZeroPrefix, while load reads it near the end; both look
		// the attribute up by name, so the order of calls does not affect matching.
		DomHelper.writeAttr(ele, "Extend", obj.getExtend(), "");
		DomHelper.writeAttr(ele, "ForbiddenLoad", obj.isForbiddenLoad(), false);
		DomHelper.writeAttr(ele, "ForbiddenSave", obj.isForbiddenSave(), false);
		DomHelper.writeAttr(ele, "ForbiddenDelete", obj.isForbiddenDelete(), false);
		DomHelper.writeAttr(ele, "LoadRightsType", DataObjectLoadRightsType.toString(obj.getLoadRightsType()),
				"Filter");
		DomHelper.writeAttr(ele, "CheckAfterLoad", obj.isCheckAfterLoad(), false);
		DomHelper.writeAttr(ele, "MigrationDeltaDBName", obj.getMigrationDeltaDBName(), "");
		DomHelper.writeAttr(ele, "Version", obj.getVersion(), 0);
		DomHelper.writeAttr(ele, "RollDataStrategy", RollDataStrategyType.toString(obj.getRollDataStrategy()), "Normal");
		DomHelper.writeAttr(ele, "GlobalRightFilter", obj.getGlobalRightFilter(), "");
		DomHelper.writeAttr(ele, "MaintainSchema", obj.isMaintainSchema(), true);
		DomHelper.writeAttr(ele, "BrowserFormKey", obj.getBrowserFormKey(), null);
		DomHelper.writeAttr(ele, "QueryFormKey", obj.getQueryFormKey(), null);
		DomHelper.writeAttr(ele, "DictCacheCheckMode",DictCacheCheckMode.toString( obj.getDictCacheCheckMode()), "");
	}
}
