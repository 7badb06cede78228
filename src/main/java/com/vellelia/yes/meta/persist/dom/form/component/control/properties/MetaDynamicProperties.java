package com.vellelia.yes.meta.persist.dom.form.component.control.properties;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MetaDynamicProperties extends AbstractMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "DynamicProperties";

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
		return dependency == null || dependency.isEmpty() ? new ArrayList<String>()
				: new ArrayList<String>(Arrays.asList(dependency.split(",")));
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag,
			int runType) throws MetaException {
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		return depthClone();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaDynamicProperties();
	}
}
