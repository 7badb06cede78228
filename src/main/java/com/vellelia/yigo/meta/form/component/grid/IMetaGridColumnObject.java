package com.vellelia.yigo.meta.form.component.grid;

import java.util.ArrayList;

/** A column (object type 0) of a grid definition. */
public interface IMetaGridColumnObject {

	int getObjectType();

	void getAll(int objectType, ArrayList<IMetaGridColumnObject> ret);
}
