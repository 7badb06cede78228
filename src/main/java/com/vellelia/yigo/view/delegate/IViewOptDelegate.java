/*
 * Contract for choosing files to open on behalf of a form, given a title, a filter, a default path
 * and a multi-select flag.
 */
package com.vellelia.yigo.view.delegate;

import com.vellelia.yigo.view.model.IForm;

import java.util.List;

public interface IViewOptDelegate {
	public List<String> selectOpenFile(IForm form, String title, String filter, String defaultPath, boolean multiSelect);
}
