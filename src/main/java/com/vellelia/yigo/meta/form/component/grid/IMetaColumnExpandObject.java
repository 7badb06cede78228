package com.vellelia.yigo.meta.form.component.grid;

/** A grid column that may expand into several columns by data. */
public interface IMetaColumnExpandObject {

	boolean isColumnExpand();

	MetaColumnExpand getColumnExpand();
}
