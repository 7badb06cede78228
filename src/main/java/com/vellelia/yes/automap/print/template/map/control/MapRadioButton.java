package com.vellelia.yes.automap.print.template.map.control;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * Print map of a radio button: one cell at the component's place.
 */
public class MapRadioButton extends AbstractMapComponent {

	public MapRadioButton(AbstractMetaObject metaObject) {
		super(metaObject);
	}
}
