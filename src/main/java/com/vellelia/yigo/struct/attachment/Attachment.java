package com.vellelia.yigo.struct.attachment;

/**
 * 上传的附件(IFileServiceProxy.uploadAttachment的结果)。调用方尚未读取其内容。
 */
public class Attachment {
}
