/*
 * Holds the item OIDs a user may use, read or write in one dictionary, plus an all-rights flag and
 * an empty-value flag. The checks consult the flag before the sets, and merge unions two
 * instances.
 */
package com.vellelia.yigo.struct.rights;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 操作员(或角色)对一个字典的数据权限：可用的字典项OID及其中可读、可写的项。
 * OID 0表示"空值"的权限(emptRights)。
 */
public class DictRights {
	private String itemKey;
	private boolean allRights;
	private boolean emptRights;
	private LinkedHashSet<Long> ids = new LinkedHashSet<Long>();
	private LinkedHashSet<Long> readIds = new LinkedHashSet<Long>();
	private LinkedHashSet<Long> writeIds = new LinkedHashSet<Long>();

	public DictRights(String itemKey) {
		this.itemKey = itemKey;
	}

	public String getItemKey() {
		return itemKey;
	}

	public void setAllRights(boolean allRights) {
		this.allRights = allRights;
	}

	public boolean hasAllRights() {
		return allRights;
	}

	public void setEmptRights(boolean emptRights) {
		this.emptRights = emptRights;
	}

	public boolean hasEmptRights() {
		return emptRights;
	}

	public Set<Long> getIDs() {
		return ids;
	}

	public int size() {
		return ids.size();
	}

	public void addDictID(long id) {
		ids.add(id);
	}

	public void addReadRightsDictID(long id) {
		readIds.add(id);
	}

	public void addWriteRightsDictID(long id) {
		writeIds.add(id);
	}

	public Set<Long> getReadRightIds() {
		return readIds;
	}

	public Set<Long> getWriteRightIds() {
		return writeIds;
	}

	public boolean hasRights(Long oid) {
		// allRights short-circuits the lookup; a null oid is found only if null was added, which
		// addDictID cannot do.
		return allRights || ids.contains(oid);
	}

	public boolean hasRead(Long oid) {
		// Read access is checked against readIds, not ids, so an OID in ids alone is not readable
		// unless allRights is set.
		return allRights || readIds.contains(oid);
	}

	/** 合并另一份权限(如操作员与其角色的权限)，取并集 */
	public void merge(DictRights other) {
		// A null argument leaves this instance unchanged.
		if (other == null) {
			return;
		}
		// The OR means that if either side has all rights, the merged result does too.
		allRights |= other.allRights;
		emptRights |= other.emptRights;
		ids.addAll(other.ids);
		readIds.addAll(other.readIds);
		writeIds.addAll(other.writeIds);
	}
}
