package com.vellelia.yes.automap.print.template.map.control;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * Print map of a date picker: one cell at the component's place.
 */
public class MapDatePicker extends AbstractMapComponent {

	public MapDatePicker(AbstractMetaObject metaObject) {
		super(metaObject);
	}
}
