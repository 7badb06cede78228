package com.vellelia.yes.automap.print.template.map.control;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * Print map of a label: one cell at the component's place.
 */
public class MapLabel extends AbstractMapComponent {

	public MapLabel(AbstractMetaObject metaObject) {
		super(metaObject);
	}
}
