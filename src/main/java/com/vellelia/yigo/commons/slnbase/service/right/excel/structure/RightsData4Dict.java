package com.vellelia.yigo.commons.slnbase.service.right.excel.structure;

/** A dictionary of the rights catalogue, with the database table of its main table. */
public class RightsData4Dict extends RightsData4Form {
	private String mainTableKey;

	public String getMainTableKey() {
		return mainTableKey;
	}

	public void setMainTableKey(String mainTableKey) {
		this.mainTableKey = mainTableKey;
	}
}
