package com.vellelia.yigo.meta.bpm.total;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

/**
 * The version of a process or task process (Key) that is deployed.
 */
public abstract class MetaDeployInfo extends KeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	private String key = "";

	private int version = 0;

	@Override
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}


	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaDeployInfo o = (MetaDeployInfo) newInstance();
		o.setKey(key);
		o.setVersion(version);
		return o;
	}
}
