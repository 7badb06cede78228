package com.vellelia.yes.meta.persist.dom.form.component.grid;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yes.meta.persist.dom.form.MetaFormActionMap;
import com.vellelia.yes.meta.persist.dom.form.component.MetaComponentAction;
import com.vellelia.yigo.common.def.ControlType;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.form.component.MetaComponentFactory;
import com.vellelia.yigo.meta.form.component.grid.MetaGridCell;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** A grid cell: the common component attributes, its CellType and the properties of that control kind. */
public class MetaGridCellAction extends MetaComponentAction<MetaGridCell> {

	@Override
	public void load(Document document, Element element, MetaGridCell cell, int runType) {
		super.load(document, element, cell, runType);
		String cellType = DomHelper.readAttr(element, "CellType", "");
		cell.setCellType(ControlType.parse(cellType));
		cell.setSelect(DomHelper.readAttr(element, "IsSelect", false));
		AbstractMetaObject properties = MetaComponentFactory.newProperties(cellType);
		if (properties != null) {
			cell.setProperties(properties);
			BaseDomAction<AbstractMetaObject> action = MetaFormActionMap.getInstance().getPropertiesAction(cellType);
			action.load(document, element, properties, runType);
		}
	}

	@Override
	public void save(Document document, Element element, MetaGridCell cell, int runType) {
		super.save(document, element, cell, runType);
		String cellType = ControlType.toString(cell.getCellType());
		DomHelper.writeAttr(element, "CellType", cellType, "");
		DomHelper.writeAttr(element, "IsSelect", cell.isSelect(), false);
		if (cell.getProperties() != null) {
			MetaFormActionMap.getInstance().getPropertiesAction(cellType).save(document, element, cell.getProperties(), runType);
		}
	}
}
