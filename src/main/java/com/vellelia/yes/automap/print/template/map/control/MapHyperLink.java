package com.vellelia.yes.automap.print.template.map.control;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * Print map of a hyperlink: one cell at the component's place.
 */
public class MapHyperLink extends AbstractMapComponent {

	public MapHyperLink(AbstractMetaObject metaObject) {
		super(metaObject);
	}
}
