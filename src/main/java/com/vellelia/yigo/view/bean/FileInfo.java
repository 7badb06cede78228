/*
 * Plain value holder pairing a bill OID and a table key with a path, a series path, a provider
 * name and a deleteOld flag. It is filled through one full constructor and can be changed later
 * through its setters.
 */
package com.vellelia.yigo.view.bean;

public class FileInfo {
	/**
	 * The only constructor assigns every field, so these initial values (-1, empty strings, true)
	 * are always replaced by the constructor arguments, nulls included.
	 */
	private long billOID = -1;
	private String tableKey = "";
	private String path = "";
	private String seriesPath = "";
	private String provider = "";
	private boolean deleteOld = true;

	public long getBillOID() {
		return billOID;
	}
	public void setBillOID(long billOID) {
		this.billOID = billOID;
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
	public String getSeriesPath() { return seriesPath; }
	public void setSeriesPath(String seriesPath) { this.seriesPath = seriesPath; }
	public String getProvider() {
		return provider;
	}
	public void setProvider(String provider) {
		this.provider = provider;
	}
	public boolean isDeleteOld() { return deleteOld; }
	public void setDeleteOld(boolean deleteOld) { this.deleteOld = deleteOld; }
	
	public FileInfo(long billOID, String tableKey, String path, String seriesPath, String provider, boolean deleteOld) {
		super();
		this.billOID = billOID;
		this.tableKey = tableKey;
		this.path = path;
		this.seriesPath = seriesPath;
		this.provider = provider;
		this.deleteOld = deleteOld;
	}
	
}
