package com.vellelia.yigo.meta.bpm.total;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;
import java.util.LinkedList;

/**
 * The process maps by data object key.
 */
public class MetaProcessMapCollection extends GenericTagKeyCollection<MetaProcessMap> {

	private static final long serialVersionUID = 1L;


	public MetaProcessMapCollection() {
		super("ProcessMap");
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		list.addAll(getList());
	}

	@Override
	public String getTagName() {
		return "ProcessMapCollection";
	}

	@Override
	protected MetaProcessMap newItem() {
		return new MetaProcessMap();
	}

	/** The process map of the data object of key dataObjectKey, or null. */
	public MetaProcessMap getDataobjectMapInfo(String dataObjectKey) {
		return get(dataObjectKey);
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaProcessMapCollection();
	}
}
