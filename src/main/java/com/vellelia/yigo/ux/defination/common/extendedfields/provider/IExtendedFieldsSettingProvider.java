/*
 * The contract for supplying the item list a combobox offers, through loadItems.
 */
package com.vellelia.yigo.ux.defination.common.extendedfields.provider;

import com.vellelia.yigo.ux.defination.common.extendedfields.fields.combobox.ComboboxItem;

import java.util.List;

public interface IExtendedFieldsSettingProvider {
	List<ComboboxItem> loadItems();
}
