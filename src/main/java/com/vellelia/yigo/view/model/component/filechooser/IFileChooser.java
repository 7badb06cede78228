package com.vellelia.yigo.view.model.component.filechooser;

import java.io.File;
import java.util.List;

/**
 * UI统一提供的文件管理接口
 * 
 *
 */
public interface IFileChooser {
	/**
	 * 弹出打开窗口
	 * 
	 * @return File
	 */
	public File showOpenDialog();

	/**
	 * 弹出可多选的打开窗口
	 * 
	 * @return List<File>
	 */
	public List<File> showOpenMultipleDialog();

	/**
	 * 弹出保存窗口
	 * 
	 * @return File
	 */
	public File showSaveDialog();

	/**
	 * 添加文件过滤器，其中参数exts表达多个通配符
	 * 
	 * @param label
	 * @param exts
	 */
	public void addFileFilter(String label, String... exts);

	/**
	 * 添加文件过滤器，其中参数exts表达多个通配符
	 * 
	 * @param label
	 * @param exts
	 */
	public void addFileFilter(String label, List<String> exts);

	/**
	 * 设置初始化文件名称
	 * 
	 * @param fileName
	 */
	public void setInitialFileName(String fileName);
}
