/*
 * Contract for file storage used by forms: uploading, downloading and deleting images and
 * attachments, listing a form's attachments as a DataTable, and fetching attachment details.
 * Images come back as JavaFX Image objects. Image deletion and download, attachment and data-file
 * downloads, and getAttachmentInfo all take a token string.
 */
package com.vellelia.yigo.view.proxy;

import com.vellelia.yigo.struct.attachment.Attachment;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.view.bean.FileInfo;
import com.vellelia.yigo.view.model.IForm;

import java.io.File;

import javafx.scene.image.Image;

public interface IFileServiceProxy {
	
	Attachment uploadAttachment(IForm form, File file, FileInfo info) throws Throwable;
	
	String uploadImage(IForm form, File file, boolean anonymous) throws Throwable;

	/**
	 * Overload of uploadImage that also passes a width and a height.
	 */
	String uploadImage(IForm form, File file, boolean anonymous, int width, int height) throws Throwable;
	
	void deleteImage(String imageId, String token) throws Throwable;
	
	Image downloadImage(String imageId, String token) throws Throwable;
	
	DataTable loadAllAttachment(IForm form, String fileFilters) throws Throwable;
	
	void downloadAttachment(IForm form, String dataObject, String dataContent, String token, String path) throws Throwable;
	
	void downloadDataFile(String formKey, String token, String recordPath, Long oid) throws Throwable;

	/**
	 * Names the attachment by the same dataObject and dataContent pair that downloadAttachment
	 * takes.
	 */
	void deleteAttachment(IForm form, String dataObject, String dataContent) throws Throwable;
	
	DataTable getAttachmentInfo(String imageId, String token, long oid) throws Throwable;	
}
