/*
 * Contract that fetches combo box items for a query key, condition, parameters and prefix text.
 */
package com.vellelia.yigo.view.proxy;

import com.vellelia.yes.common.struct.ComboBoxItem;

import java.util.List;

public interface IComboBoxServiceProxy {

	List<ComboBoxItem> getQueryItems(String queryKey, String condition, List<Object> paras, String conditionPreText) throws Throwable;

}
