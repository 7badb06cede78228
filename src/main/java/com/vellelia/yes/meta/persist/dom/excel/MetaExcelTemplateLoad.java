package com.vellelia.yes.meta.persist.dom.excel;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.exceltemplate.MetaExcelWorkbook;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Loads a file of root tag MetaExcelWorkbook.TAG_NAME: the key and caption and form of the root. */
public class MetaExcelTemplateLoad extends AbstractLoad<MetaExcelWorkbook> {

	private static final BaseDomAction<MetaExcelWorkbook> ROOT_ACTION = new BaseDomAction<MetaExcelWorkbook>() {
		@Override
		public void load(Document doc, Element ele, MetaExcelWorkbook meta, int runType) {
			meta.setKey(DomHelper.readAttr(ele, "Key", ""));
			meta.setCaption(DomHelper.readAttr(ele, "Caption", ""));
			meta.setFormKey(DomHelper.readAttr(ele, "FormKey", ""));
		}

		@Override
		public void save(Document doc, Element ele, MetaExcelWorkbook meta, int runType) {
			DomHelper.writeAttr(ele, "Key", meta.getKey(), "");
			DomHelper.writeAttr(ele, "Caption", meta.getCaption(), "");
			DomHelper.writeAttr(ele, "FormKey", meta.getFormKey(), "");
		}
	};

	public MetaExcelTemplateLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaExcelWorkbook newRootMetaObject(Element rootTag) {
		return MetaExcelWorkbook.TAG_NAME.equals(rootTag.getTagName()) ? new MetaExcelWorkbook() : null;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected IMetaActionMap getActionMap() {
		return (parentTag, tag) -> MetaExcelWorkbook.TAG_NAME.equals(tag) && parentTag.isEmpty() ? (BaseDomAction) ROOT_ACTION : null;
	}
}
