/*
 * Opens a file from the server work directory, with the name appended to getWorkDir() and no
 * separator added. A missing path or a directory gives null. The caller closes the stream.
 */
package com.vellelia.yes.mid.util;

import com.vellelia.yes.mid.base.SvrInfo;

import java.io.File;
import java.io.FileInputStream;

/**
 * 读工作目录下的设置文件。
 */
public class PropertyUtil {
	/**
	 * @return 设置文件的流，文件不存在时为 null
	 */
	public static FileInputStream readProperties(String name) throws Throwable {
		File file = new File(SvrInfo.getWorkDir() + name);
		if (!file.isFile()) {
			return null;
		}
		return new FileInputStream(file);
	}
}
