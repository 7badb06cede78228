/*
 * Holds entry rights as an all-entries flag plus a list of Entry records. Each Entry has an id,
 * parent id, key, name and selected flag. Only the key and selection can be read back; id, pid and
 * name have setters only.
 */
package com.vellelia.yigo.commons.slnbase.service.right.struct;

import java.util.List;

/** The entry rights of a role or operator: all entries, or the selected ones of the list. */
public class EntryRight {
	private boolean hasAllEntry;
	private List<Entry> entryList;

	public boolean isHasAllEntry() {
		return hasAllEntry;
	}

	public void setHasAllEntry(boolean hasAllEntry) {
		this.hasAllEntry = hasAllEntry;
	}

	public List<Entry> getEntryList() {
		return entryList;
	}

	public void setEntryList(List<Entry> entryList) {
		this.entryList = entryList;
	}

	public static class Entry {
		private Long id;
		private Long pid;
		private String entryKey;
		private String entryName;
		/**
		 * Whether this entry is chosen; false unless set.
		 */
		private boolean selectE;

		public void setId(Long id) {
			this.id = id;
		}

		public void setPid(Long pid) {
			this.pid = pid;
		}

		public String getEntryKey() {
			return entryKey;
		}

		public void setEntryKey(String entryKey) {
			this.entryKey = entryKey;
		}

		public void setEntryName(String entryName) {
			this.entryName = entryName;
		}

		public boolean isSelectE() {
			return selectE;
		}

		public void setSelectE(boolean selectE) {
			this.selectE = selectE;
		}
	}
}
