/*
 * Carries the identifiers and location details for one file: two long IDs, a table key, a path, a
 * series path, a provider string and a quick-save flag, all set together by the constructor and
 * readable or replaceable through paired accessors.
 */
package com.vellelia.yigo.view.bean;

public class FileInfo {

	/**
	 * 单据ID
	 */
	private long OID = -1;

	/**
	 * 单据ID
	 */
	private long POID = -1;
	
	/**
	 * 表主键
	 */
	private String tableKey = "";
	
	/**
	 * 路径
	 */
	private String path = "";
	
	/**
	 * 序号路径
	 */
	private String seriesPath = "";
	
	/**
	 * 文件组件提供者标识
	 */
	private String provider = "";
	
	/**
	 * 是否快速保存
	 */
	private boolean quickSave = false;
	
	/**
	 * Assigns all seven fields from the arguments, so the initial values -1, empty string and
	 * false are always replaced; a null string argument is stored as null rather than falling back
	 * to empty.
	 */
	public FileInfo(long OID, long POID, String tableKey, String path, String seriesPath, String provider, boolean quickSave) {
		this.OID = OID;
		this.POID = POID;
		this.tableKey = tableKey;
		this.path = path;
		this.seriesPath = seriesPath;
		this.provider = provider;
		this.quickSave = quickSave;
	}

	public long getOID() {
		return OID;
	}

	public void setOID(long oID) {
		OID = oID;
	}

	public long getPOID() {
		return POID;
	}

	public void setPOID(long pOID) {
		POID = pOID;
	}

	public String getTableKey() {
		return tableKey;
	}

	public void setTableKey(String tableKey) {
		this.tableKey = tableKey;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSeriesPath() {
		return seriesPath;
	}

	public void setSeriesPath(String seriesPath) {
		this.seriesPath = seriesPath;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public boolean isQuickSave() {
		return quickSave;
	}

	public void setQuickSave(boolean quickSave) {
		this.quickSave = quickSave;
	}

}
