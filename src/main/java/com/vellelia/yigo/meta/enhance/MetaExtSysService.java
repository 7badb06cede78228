/*
 * Keyed collection under the ExtSysService tag whose items use the Service tag. Services are keyed
 * by name, as MetaService.getKey shows, and they are reached only by iteration.
 */
package com.vellelia.yigo.meta.enhance;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;
import java.util.LinkedList;

public class MetaExtSysService extends GenericTagKeyCollection<MetaService> {
	public static final String TAG_NAME = "ExtSysService";

	public MetaExtSysService() {
		super("Service");
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	protected MetaService newItem() {
		return new MetaService();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaExtSysService();
	}

}
