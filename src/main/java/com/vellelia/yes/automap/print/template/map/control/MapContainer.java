package com.vellelia.yes.automap.print.template.map.control;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * Print map of a container: one cell at the component's place.
 */
public class MapContainer extends AbstractMapComponent {

	public MapContainer(AbstractMetaObject metaObject) {
		super(metaObject);
	}
}
