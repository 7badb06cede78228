/*
 * Unkeyed collection under the StartListener tag whose items use the Listener tag. It reports no
 * child objects, so its listeners are reached only by iterating it.
 */
package com.vellelia.yigo.meta.enhance;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagNoKeyCollection;
import java.util.LinkedList;

public class MetaExtStartListener extends GenericTagNoKeyCollection<MetaStartListener> {
	public static final String TAG_NAME = "StartListener";

	public MetaExtStartListener() {
		super("Listener");
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	protected MetaStartListener newItem() {
		return new MetaStartListener();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaExtStartListener();
	}

}
