package com.vellelia.yes.meta.persist.dom;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaAction;
import com.vellelia.yigo.meta.base.IMetaActionMap;

import java.util.HashMap;

/**
 * Maps tags to their actions. getActionLookupTable gives rows { tag, action }; getHostActionLookupTable
 * (may be null) gives rows { parentTag, tag, action } for a tag whose action depends on the tag of its
 * parent; those win over the plain rows.
 */
public abstract class MetaActionMap implements IMetaActionMap {

	private volatile HashMap<String, IMetaAction<AbstractMetaObject>> actions = null;

	private HashMap<String, IMetaAction<AbstractMetaObject>> hostActions = null;

	protected abstract Object[][] getActionLookupTable();

	protected abstract Object[][] getHostActionLookupTable();

	@Override
	public IMetaAction<AbstractMetaObject> getAction(String parentTag, String tag) {
		if (actions == null) {
			init();
		}
		if (!hostActions.isEmpty()) {
			IMetaAction<AbstractMetaObject> action = hostActions.get(parentTag + "/" + tag);
			if (action != null) {
				return action;
			}
		}
		return actions.get(tag);
	}

	// built on first use: the tables may use fields of the subclass that its constructor sets
	@SuppressWarnings("unchecked")
	private synchronized void init() {
		if (actions != null) {
			return;
		}
		HashMap<String, IMetaAction<AbstractMetaObject>> hosts = new HashMap<String, IMetaAction<AbstractMetaObject>>();
		Object[][] table = getHostActionLookupTable();
		if (table != null) {
			for (Object[] row : table) {
				hosts.put(row[0] + "/" + row[1], (IMetaAction<AbstractMetaObject>) row[2]);
			}
		}
		HashMap<String, IMetaAction<AbstractMetaObject>> map = new HashMap<String, IMetaAction<AbstractMetaObject>>();
		table = getActionLookupTable();
		if (table != null) {
			for (Object[] row : table) {
				map.put((String) row[0], (IMetaAction<AbstractMetaObject>) row[1]);
			}
		}
		hostActions = hosts;
		actions = map;
	}
}
