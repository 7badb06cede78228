package com.vellelia.yigo.meta.flatcanvas;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.flatcanvas.node.MetaFCPaper;
import com.vellelia.yigo.meta.intf.IMetaProject;

import java.util.LinkedList;

public class MetaFlatCanvasProfile extends KeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "FlatCanvas";

	private String key = "";
	private String resource = "";
	private IMetaProject project = null;
	private MetaFCPaper metaPaper = null;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public IMetaProject getProject() {
		return project;
	}

	public void setProject(IMetaProject project) {
		this.project = project;
	}

	public MetaFCPaper getMetaPaper() {
		return metaPaper;
	}

	public void setMetaPaper(MetaFCPaper metaPaper) {
		this.metaPaper = metaPaper;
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
		return new MetaFlatCanvasProfile();
	}
}
