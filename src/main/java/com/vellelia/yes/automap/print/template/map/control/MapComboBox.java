package com.vellelia.yes.automap.print.template.map.control;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * Print map of a combo box: one cell at the component's place.
 */
public class MapComboBox extends AbstractMapComponent {

	public MapComboBox(AbstractMetaObject metaObject) {
		super(metaObject);
	}
}
