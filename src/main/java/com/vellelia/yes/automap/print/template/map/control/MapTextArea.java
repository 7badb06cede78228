package com.vellelia.yes.automap.print.template.map.control;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * Print map of a text area: one cell at the component's place.
 */
public class MapTextArea extends AbstractMapComponent {

	public MapTextArea(AbstractMetaObject metaObject) {
		super(metaObject);
	}
}
