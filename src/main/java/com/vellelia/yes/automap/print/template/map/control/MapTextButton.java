package com.vellelia.yes.automap.print.template.map.control;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * Print map of a text button: one cell at the component's place.
 */
public class MapTextButton extends AbstractMapComponent {

	public MapTextButton(AbstractMetaObject metaObject) {
		super(metaObject);
	}
}
