/*
 * Contract for file transfer tied to forms: uploading attachments and images, fetching images as
 * JavaFX Image objects, and listing, downloading and deleting attachments. Uploads take a live
 * IForm, while image delete and download take only the form key.
 */
package com.vellelia.yigo.view.proxy;

import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.view.bean.FileInfo;
import com.vellelia.yigo.view.model.IForm;

import java.io.File;

import javafx.scene.image.Image;

public interface IFileServiceProxy {
	public DataTable uploadAttachment(IForm form, File file, FileInfo info) throws Throwable;

	public String uploadImage(IForm form, File file, boolean temp) throws Throwable;

	public String uploadImage(IForm form, File file, boolean temp, int fileSize, int quality) throws Throwable;

	public void deleteImage(String formKey, String filename) throws Throwable;

	public Image downloadImage(String formKey, String filename) throws Throwable;

	public DataTable loadAllAttachment(IForm form, String formKey) throws Throwable;

	public void downloadAttachment(IForm form, String downloadID, String silentInstalDirectory, String fileName, String openDirectory)
			throws Throwable;

	/**
	 * Unlike downloadAttachment it takes no form, and it names the record by a boxed Long oid,
	 * which may be null.
	 */
	public void downloadDataFile(String downloadID, String silentInstalDirectory, String fileName, Long oid) throws Throwable;

	/**
	 * Attachments are addressed by an attachment key plus a long OID, the same pair
	 * getAttachmentInfo takes.
	 */
	public void deleteAttachment(IForm form, String attachmentKey, long oid, String silentInstalDirectory, String callback) throws Throwable;
	
	public DataTable getAttachmentInfo(String attachmentKey, String formKey, long oid) throws Throwable;
}
