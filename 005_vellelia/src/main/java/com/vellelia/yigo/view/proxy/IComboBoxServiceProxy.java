/*
 * Contract for fetching combo box items from a service by key and form, with an ordered parameter
 * list and a filter string.
 */
package com.vellelia.yigo.view.proxy;

import com.vellelia.yes.common.struct.ComboBoxItem;

import java.util.List;

public interface IComboBoxServiceProxy {

	public List<ComboBoxItem> getQueryItems(String serviceKey, String formKey, int keyColumnIndex, List<Object> params, String filter)
			throws Throwable;
}
