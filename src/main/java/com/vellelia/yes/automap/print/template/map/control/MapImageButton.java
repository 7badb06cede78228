package com.vellelia.yes.automap.print.template.map.control;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * Print map of a image button: one cell at the component's place.
 */
public class MapImageButton extends AbstractMapComponent {

	public MapImageButton(AbstractMetaObject metaObject) {
		super(metaObject);
	}
}
