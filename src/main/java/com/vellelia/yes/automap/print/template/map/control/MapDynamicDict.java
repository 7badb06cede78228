package com.vellelia.yes.automap.print.template.map.control;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * Print map of a dynamic dictionary: one cell at the component's place.
 */
public class MapDynamicDict extends AbstractMapComponent {

	public MapDynamicDict(AbstractMetaObject metaObject) {
		super(metaObject);
	}
}
