/*
 * Stores the entry paths a user may open and answers visibility checks for an entry and the
 * entries beneath it.
 */
package com.vellelia.yigo.struct.rights;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 操作员(或角色)可用的入口
 */
public class EntryRights {
	private boolean allRights;
	private LinkedHashSet<String> entryKeys = new LinkedHashSet<String>();

	public void setAllRights(boolean allRights) {
		this.allRights = allRights;
	}

	public boolean hasAllRights() {
		return allRights;
	}

	public void addEntryKey(String entryKey) {
		entryKeys.add(entryKey);
	}

	public Set<String> getRightsList() {
		return entryKeys;
	}

	/** 入口本身或其下任一入口有权限时可见 */
	public boolean hasEntryRights(String entryPath) {
		if (allRights || entryKeys.contains(entryPath)) {
			return true;
		}
		// The trailing slash limits matches to child paths: "A" matches the stored key "A/B" but
		// not "AB".
		String prefix = entryPath + "/";
		for (String key : entryKeys) {
			if (key.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}
}
