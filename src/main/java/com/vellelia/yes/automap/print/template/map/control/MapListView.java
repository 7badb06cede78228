package com.vellelia.yes.automap.print.template.map.control;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * Print map of a list view: one cell at the component's place.
 */
public class MapListView extends AbstractMapComponent {

	public MapListView(AbstractMetaObject metaObject) {
		super(metaObject);
	}
}
