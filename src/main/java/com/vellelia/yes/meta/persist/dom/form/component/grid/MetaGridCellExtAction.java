/*
 * Loads a grid cell of an extending form. It reads the set attributes through the base extension
 * load, and only when CellType is present does it replace the cell type and build and load fresh
 * properties for it.
 */
package com.vellelia.yes.meta.persist.dom.form.component.grid;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yes.meta.persist.dom.form.MetaFormActionMap;
import com.vellelia.yes.meta.persist.dom.form.component.MetaComponentExtAction;
import com.vellelia.yigo.common.def.ControlType;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.form.component.MetaComponentFactory;
import com.vellelia.yigo.meta.form.component.grid.MetaGridCell;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** A grid cell of an extending form: the set attributes, its CellType and the properties of that kind. */
public class MetaGridCellExtAction extends MetaComponentExtAction<MetaGridCell> {

	@Override
	public void load(Document document, Element element, MetaGridCell cell, int runType) {
		super.load(document, element, cell, runType);
		// Without a CellType attribute the cell keeps whatever type and properties it already had.
		if (element.hasAttribute("CellType")) {
			// getAttribute is safe to use here because hasAttribute has just confirmed the
			// attribute exists.
			String cellType = element.getAttribute("CellType");
			cell.setCellType(ControlType.parse(cellType));
			AbstractMetaObject properties = MetaComponentFactory.newProperties(cellType);
			// A null from the factory leaves the cell's current properties in place, because
			// setProperties is skipped.
			if (properties != null) {
				cell.setProperties(properties);
				BaseDomAction<AbstractMetaObject> action = MetaFormActionMap.getInstance().getPropertiesAction(cellType);
				// Properties are read from the cell element itself, as in the non-extending cell
				// load.
				action.load(document, element, properties, runType);
			}
		}
	}
}
