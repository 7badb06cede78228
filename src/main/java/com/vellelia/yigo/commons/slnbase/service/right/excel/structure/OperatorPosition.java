package com.vellelia.yigo.commons.slnbase.service.right.excel.structure;

/** A position of the operator: its organisation unit ID and its name path (unit|unit|...). */
public class OperatorPosition {
	private long positionId;
	private String positionName;

	public long getPositionId() {
		return positionId;
	}

	public void setPositionId(long positionId) {
		this.positionId = positionId;
	}

	public String getPositionName() {
		return positionName;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}
}
