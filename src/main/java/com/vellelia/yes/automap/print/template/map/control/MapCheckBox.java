package com.vellelia.yes.automap.print.template.map.control;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * Print map of a check box: one cell at the component's place.
 */
public class MapCheckBox extends AbstractMapComponent {

	public MapCheckBox(AbstractMetaObject metaObject) {
		super(metaObject);
	}
}
