/*
 * Contract for storing form attachments as bytes under paths relative to the attachment folder.
 */
package com.vellelia.yigo.mid.file.provider;

import com.vellelia.yigo.mid.base.DefaultContext;

/**
 * 附件的存取：上传到表单的附件目录、下载、删除。路径都是相对附件目录的。
 */
public interface IAttachmentProvider {

	/** @return 存入的相对路径 */
	public String upload(DefaultContext context, String fileName, String formKey, long SOID, String oldPath, String seriesPath, byte[] bytes, boolean deleteOld) throws Throwable;

	/** @return 文件内容(byte[]) */
	public Object download(DefaultContext context, String formKey, String path) throws Throwable;

	/**
	 * Removes the file at the relative path under the form's attachment folder.
	 */
	public void delete(DefaultContext context, String formKey, String path) throws Throwable;
}
