/*
 * Column contract holding an untyped meta object, a caption, an enable flag and a single-select
 * query.
 */
package com.vellelia.yigo.view.model.component.listview;

public interface IListViewColumn {
	void setMetaObject(Object cell);
	Object getMetaObject();
	void setCaption(String value);
	void setEnable(boolean enable);
	boolean isEnable();
	boolean singleSelect();
}
