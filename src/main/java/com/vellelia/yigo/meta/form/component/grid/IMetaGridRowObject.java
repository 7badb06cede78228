package com.vellelia.yigo.meta.form.component.grid;

/** A row or a row group of a grid definition; object type 0 is a row. */
public interface IMetaGridRowObject {

	int getObjectType();

	String getKey();
}
