/*
 * Keyed collection of Status items that are built through newItem from elements named Status.
 * toMerge adds statuses from another collection without overriding those this collection already
 * holds.
 */
package com.vellelia.yigo.meta.commondef;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;
import java.util.LinkedList;

public class MetaStatusCollection extends GenericTagKeyCollection<MetaStatus> {
	public static final String TAG_NAME = "StatusCollection";

	public MetaStatusCollection() {
		super("Status");
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	protected MetaStatus newItem() {
		return new MetaStatus();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaStatusCollection();
	}

	/** Adds the statuses of other that this collection does not define yet. */
	public MetaStatusCollection toMerge(MetaStatusCollection other) {
		if (other != null) {
			// Entries of this collection win on a shared key, because a status of other is added
			// only when containsKey reports its key absent. Example: this collection holds A and
			// other holds A and B, so only B from other is added.
			for (MetaStatus status : other) {
				if (!containsKey(status.getKey())) {
					// add receives other's object itself, not a clone, so both collections then
					// refer to it.
					add(status);
				}
			}
		}
		// Returns this for chaining; a null other leaves the collection unchanged.
		return this;
	}
}
