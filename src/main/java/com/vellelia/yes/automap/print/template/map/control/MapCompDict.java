package com.vellelia.yes.automap.print.template.map.control;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * Print map of a compound dictionary: one cell at the component's place.
 */
public class MapCompDict extends AbstractMapComponent {

	public MapCompDict(AbstractMetaObject metaObject) {
		super(metaObject);
	}
}
