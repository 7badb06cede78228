/*
 * Hands both load and save of a grid row element to one MetaGridRowAction, passing the document,
 * element, row and run type through unchanged.
 */
package com.vellelia.yes.meta.persist.dom.form.component.grid;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.meta.form.component.grid.MetaGridRow;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** A grid row of an extending form, read as a plain one. */
public class MetaGridRowExtAction extends BaseDomAction<MetaGridRow> {

	/**
	 * Created along with each instance and used for both directions.
	 */
	private final MetaGridRowAction action = new MetaGridRowAction();

	@Override
	public void load(Document doc, Element ele, MetaGridRow row, int runType) {
		action.load(doc, ele, row, runType);
	}

	@Override
	public void save(Document doc, Element ele, MetaGridRow row, int runType) {
		action.save(doc, ele, row, runType);
	}
}
