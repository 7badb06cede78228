package com.vellelia.yes.automap.print.template.map.control;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * Print map of a UTC date picker: one cell at the component's place.
 */
public class MapUTCDatePicker extends AbstractMapComponent {

	public MapUTCDatePicker(AbstractMetaObject metaObject) {
		super(metaObject);
	}
}
