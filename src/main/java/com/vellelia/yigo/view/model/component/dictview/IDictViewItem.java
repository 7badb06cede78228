/*
 * Read-only access to one dictionary tree node: property values by key, item data, parent,
 * children by index, load state and tree path.
 */
package com.vellelia.yigo.view.model.component.dictview;

import com.vellelia.yigo.struct.dict.ItemData;

/**
 * 字典树节点的接口
 * 
 *
 */
public interface IDictViewItem {
	Object getPropValue(String key);

	boolean isLoaded();

	IDictViewItem getParentDictViewItem();

	int indexOf(IDictViewItem node);

	IDictViewItem getChildAt(int index);

	ItemData getItemData();
	
	String[] getTreePath();
}
