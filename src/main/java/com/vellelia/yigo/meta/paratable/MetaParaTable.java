/*
 * Keeps the parameter groups of a table by key, reading ParaGroup tags into new MetaParaGroup
 * items, and merges another table into this one group by group.
 */
package com.vellelia.yigo.meta.paratable;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;
import java.util.LinkedList;

public class MetaParaTable extends GenericTagKeyCollection<MetaParaGroup> {
	public static final String TAG_NAME = "ParaTable";

	public MetaParaTable() {
		super("ParaGroup");
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	protected MetaParaGroup newItem() {
		return new MetaParaGroup();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaParaTable();
	}

	/** Adds the groups of other (may be null); a group both define gets the items it lacks. */
	public void merge(MetaParaTable other) {
		if (other == null) {
			return;
		}
		for (MetaParaGroup group : other) {
			// A group missing here is added whole. A group found under the same key keeps its own
			// items and only gains the ones it lacks, through MetaParaGroup.merge.
			MetaParaGroup own = get(group.getKey());
			if (own == null) {
				add(group);
			} else {
				own.merge(group);
			}
		}
	}
}
