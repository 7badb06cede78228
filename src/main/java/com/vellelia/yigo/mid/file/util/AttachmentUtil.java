/*
 * Attachment helpers: one picks the provider used for attachment storage, the other works out and
 * creates a form's attachment folder under the work directory.
 */
package com.vellelia.yigo.mid.file.util;

import com.vellelia.yes.mid.base.SvrInfo;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.intf.IMetaProject;
import com.vellelia.yigo.mid.file.provider.DefaultAttachmentProvider;
import com.vellelia.yigo.mid.file.provider.IAttachmentProvider;
import com.vellelia.yigo.tools.ve.VE;

import java.io.File;

/**
 * 附件的工具：附件的存取者，表单的附件目录。
 */
public class AttachmentUtil {

	/**
	 * 设置的附件服务(AttachmentService)只有大小与类型的限制，不指定实现，存取者总是DefaultAttachmentProvider。
	 */
	public static IAttachmentProvider newProvider(String key, VE ve) {
		// Returns a new DefaultAttachmentProvider on each call, whatever key and ve are.
		return new DefaultAttachmentProvider();
	}

	/**
	 * 表单的附件目录：工作目录下的Data/&lt;表单所在工程&gt;(不属于工程的表单为Data)，不存在时创建。
	 */
	public static String getAttachDataPath(String formKey, IMetaFactory metaFactory) throws Throwable {
		// The work directory is joined to "Data" with no separator added, so it must already end
		// with one. For example, "/srv/app/" gives "/srv/app/Data".
		String path = SvrInfo.getWorkDir() + "Data";
		if (formKey != null && !formKey.isEmpty()) {
			// An unknown form or a form without a project key leaves the path at Data. A form in
			// project "HR" gives ".../Data" + File.separator + "HR".
			MetaForm form = metaFactory.getMetaForm(formKey);
			IMetaProject project = form == null ? null : form.getProject();
			if (project != null && project.getKey() != null && !project.getKey().isEmpty()) {
				path = path + File.separator + project.getKey();
			}
		}
		// Creates any missing parent folders. An existing folder is left as it is, and the mkdirs
		// result is not checked.
		new File(path).mkdirs();
		return path;
	}
}
