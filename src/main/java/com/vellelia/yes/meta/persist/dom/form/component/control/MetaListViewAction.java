/*
 * Reads and writes a list view: first the inherited component attributes, then its TableKey
 * attribute, which is empty when absent.
 */
package com.vellelia.yes.meta.persist.dom.form.component.control;

import com.vellelia.yes.meta.persist.dom.form.component.MetaComponentAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.component.control.listview.MetaListView;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaListViewAction extends MetaComponentAction<MetaListView> {

	@Override
	public void load(Document document, Element element, MetaListView listView, int runType) {
		// The inherited attributes are read before TableKey, and save writes them in the same
		// order.
		super.load(document, element, listView, runType);
		listView.setTableKey(DomHelper.readAttr(element, "TableKey", ""));
	}

	@Override
	public void save(Document document, Element element, MetaListView listView, int runType) {
		super.save(document, element, listView, runType);
		DomHelper.writeAttr(element, "TableKey", listView.getTableKey(), "");
	}
}
