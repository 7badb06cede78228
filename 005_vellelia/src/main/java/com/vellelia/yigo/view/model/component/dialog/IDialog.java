/*
 * Dialog contract: set message, title, type and owner form, register one Callback per option code
 * and a script for exceptions, then build and show the dialog.
 */
package com.vellelia.yigo.view.model.component.dialog;

import com.vellelia.yes.common.util.Callback;
import com.vellelia.yigo.meta.common.MetaBaseScript;
import com.vellelia.yigo.view.model.IForm;

public interface IDialog {
	public void setMessage(String message);

	public void setTitle(String title);

	public void setType(int type);

	public void regEventCallback(int option, Callback<Integer, Boolean> callBack);

	public void regExceptionHandler(MetaBaseScript script);

	public void setOwner(IForm form);

	public void build();

	public void show();
}
