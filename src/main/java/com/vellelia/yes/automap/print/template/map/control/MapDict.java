package com.vellelia.yes.automap.print.template.map.control;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * Print map of a dictionary: one cell at the component's place.
 */
public class MapDict extends AbstractMapComponent {

	public MapDict(AbstractMetaObject metaObject) {
		super(metaObject);
	}
}
