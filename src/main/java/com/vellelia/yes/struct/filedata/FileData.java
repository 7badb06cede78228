/*
 * A mutable holder with a getter and a setter for each field and no checks between them; the
 * reference passed to setData is kept and returned as given.
 */
package com.vellelia.yes.struct.filedata;

/**
 * 下载的文件内容(可为一段)：文件名、路径、类型、长度、Content-Range与数据。
 * rangeSwitch：0 整个文件，1 从某处到末尾，2 从某处到某处。
 */
public class FileData {
	private String fileName;
	private String path;
	private int contentType;
	private long contentLength;
	/**
	 * Only 0, 1 and 2 are described, and the setter accepts any int.
	 */
	private int rangeSwitch;
	private String contentRange;
	private byte[] data;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public long getContentLength() {
		return contentLength;
	}

	public void setContentLength(long contentLength) {
		this.contentLength = contentLength;
	}

	public int getRangeSwitch() {
		return rangeSwitch;
	}

	public void setRangeSwitch(int rangeSwitch) {
		this.rangeSwitch = rangeSwitch;
	}

	public String getContentRange() {
		return contentRange;
	}

	public void setContentRange(String contentRange) {
		this.contentRange = contentRange;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
