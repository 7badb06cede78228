/*
 * Holds one dictionary's data rights as plain properties. Two flags cover all items and the empty
 * value, and a list of Data records pairs an item OID with a granted flag. No code here ties the
 * flags to the list.
 */
package com.vellelia.yigo.commons.slnbase.service.right.struct;

import java.util.List;

/** The data rights of a role or operator on one dictionary: all items, the empty value, or the chosen items. */
public class DictRight {
	private String itemKey;
	private boolean hasAllRights;
	private boolean hasEmptRights;
	private List<Data> dataList;

	public String getItemKey() {
		return itemKey;
	}

	public void setItemKey(String itemKey) {
		this.itemKey = itemKey;
	}

	public boolean isHasAllRights() {
		return hasAllRights;
	}

	public void setHasAllRights(boolean hasAllRights) {
		this.hasAllRights = hasAllRights;
	}

	public boolean isHasEmptRights() {
		return hasEmptRights;
	}

	public void setHasEmptRights(boolean hasEmptRights) {
		this.hasEmptRights = hasEmptRights;
	}

	public List<Data> getDataList() {
		return dataList;
	}

	public void setDataList(List<Data> dataList) {
		this.dataList = dataList;
	}

	public static class Data {
		/**
		 * Boxed, so it may be null, unlike the boolean flags.
		 */
		private Long oid;
		/**
		 * False when never set.
		 */
		private boolean dataRight;

		public Long getOid() {
			return oid;
		}

		public void setOid(Long oid) {
			this.oid = oid;
		}

		public boolean isDataRight() {
			return dataRight;
		}

		public void setDataRight(boolean dataRight) {
			this.dataRight = dataRight;
		}
	}
}
