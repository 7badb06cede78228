package com.vellelia.yes.automap.print.template.map.control;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * Print map of a number editor: one cell at the component's place.
 */
public class MapNumberEditor extends AbstractMapComponent {

	public MapNumberEditor(AbstractMetaObject metaObject) {
		super(metaObject);
	}
}
