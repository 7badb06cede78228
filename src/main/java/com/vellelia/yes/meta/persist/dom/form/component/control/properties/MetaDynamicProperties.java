/*
 * A leaf meta object holding two strings, a type formula and a comma-separated dependency. It
 * reports the tag name DynamicProperties and makes fresh empty instances through newInstance.
 */
package com.vellelia.yes.meta.persist.dom.form.component.control.properties;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

import java.util.List;

public class MetaDynamicProperties extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "DynamicProperties";

	/**
	 * Both fields start as empty strings, so the getters return "" until a setter stores another
	 * value.
	 */
	private String typeFormula = "";
	private String dependency = "";

	public String getTypeFormula() {
		return typeFormula;
	}

	public void setTypeFormula(String typeFormula) {
		this.typeFormula = typeFormula;
	}

	public String getDependency() {
		return dependency;
	}

	public void setDependency(String dependency) {
		this.dependency = dependency;
	}

	/** The fields the cell type depends on (Dependency, comma separated). */
	public List<String> getDependencyFields() {
		// The list is derived from the dependency string on each call rather than stored.
		return splitFields(dependency);
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		// Returns a new instance with empty fields, not a copy of this object's values.
		return new MetaDynamicProperties();
	}
}
