package com.vellelia.yes.automap.print.template.map.control;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * Print map of a image: one cell at the component's place.
 */
public class MapImage extends AbstractMapComponent {

	public MapImage(AbstractMetaObject metaObject) {
		super(metaObject);
	}
}
