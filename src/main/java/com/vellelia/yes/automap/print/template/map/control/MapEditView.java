package com.vellelia.yes.automap.print.template.map.control;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * Print map of a edit view: one cell at the component's place.
 */
public class MapEditView extends AbstractMapComponent {

	public MapEditView(AbstractMetaObject metaObject) {
		super(metaObject);
	}
}
