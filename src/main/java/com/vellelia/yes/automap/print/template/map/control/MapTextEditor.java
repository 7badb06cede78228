package com.vellelia.yes.automap.print.template.map.control;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * Print map of a text editor: one cell at the component's place.
 */
public class MapTextEditor extends AbstractMapComponent {

	public MapTextEditor(AbstractMetaObject metaObject) {
		super(metaObject);
	}
}
