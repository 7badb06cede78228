/*
 * A list of flat canvas profiles under a FlatCanvasList element, with newItem making each profile
 * and newInstance making an empty list of this kind.
 */
package com.vellelia.yigo.meta.flatcanvas;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.MetaProfileList;

import java.util.List;

public class MetaFlatCanvasList extends MetaProfileList<MetaFlatCanvasProfile> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "FlatCanvasList";

	public MetaFlatCanvasList() {
		// The item tag given to the base is FlatCanvas, the tag of each profile.
		super(MetaFlatCanvasProfile.TAG_NAME);
	}

	public List<MetaFlatCanvasProfile> values() {
		return getList();
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	protected MetaFlatCanvasProfile newItem() {
		return new MetaFlatCanvasProfile();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaFlatCanvasList();
	}
}
