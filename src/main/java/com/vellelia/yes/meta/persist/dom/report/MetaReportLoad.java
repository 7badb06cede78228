package com.vellelia.yes.meta.persist.dom.report;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.report.MetaReport;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Loads a file of root tag MetaReport.TAG_NAME: the key and caption and form of the root. */
public class MetaReportLoad extends AbstractLoad<MetaReport> {

	private static final BaseDomAction<MetaReport> ROOT_ACTION = new BaseDomAction<MetaReport>() {
		@Override
		public void load(Document doc, Element ele, MetaReport meta, int runType) {
			meta.setKey(DomHelper.readAttr(ele, "Key", ""));
			meta.setCaption(DomHelper.readAttr(ele, "Caption", ""));
			meta.setFormKey(DomHelper.readAttr(ele, "FormKey", ""));
		}

		@Override
		public void save(Document doc, Element ele, MetaReport meta, int runType) {
			DomHelper.writeAttr(ele, "Key", meta.getKey(), "");
			DomHelper.writeAttr(ele, "Caption", meta.getCaption(), "");
			DomHelper.writeAttr(ele, "FormKey", meta.getFormKey(), "");
		}
	};

	public MetaReportLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaReport newRootMetaObject(Element rootTag) {
		return MetaReport.TAG_NAME.equals(rootTag.getTagName()) ? new MetaReport() : null;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected IMetaActionMap getActionMap() {
		return (parentTag, tag) -> MetaReport.TAG_NAME.equals(tag) && parentTag.isEmpty() ? (BaseDomAction) ROOT_ACTION : null;
	}
}
