package com.vellelia.yes.automap.print.template.map.control;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * Print map of a check list box: one cell at the component's place.
 */
public class MapCheckListBox extends AbstractMapComponent {

	public MapCheckListBox(AbstractMetaObject metaObject) {
		super(metaObject);
	}
}
