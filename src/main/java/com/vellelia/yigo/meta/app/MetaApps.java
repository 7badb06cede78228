/*
 * Tag-keyed collection of MetaApp items under the Apps tag. newItem supplies an empty MetaApp for
 * each item, and there are no direct child objects.
 */
package com.vellelia.yigo.meta.app;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;
import java.util.LinkedList;

public class MetaApps extends GenericTagKeyCollection<MetaApp> {
	public static final String TAG_NAME = "Apps";

	public MetaApps() {
		// Passes "App", the same string as MetaApp.TAG_NAME.
		super("App");
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	protected MetaApp newItem() {
		return new MetaApp();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaApps();
	}

}
