package com.vellelia.yes.tools.env;

import java.util.HashMap;
import java.util.Map;

/**
 * A solution named in core.properties (SOLUTIONS): its resolver factory class (IMPL), whether it is the
 * primary one (PRIMARY) or a difference solution (DIFF), and the resolver parameters (PARA.*).
 */
public class ResolverProfile {
	private String impl = null;
	private boolean primary = false;
	private boolean diff = false;
	private Map<String, String> paras = new HashMap<String, String>();

	public String getImpl() {
		return impl;
	}

	public void setImpl(String impl) {
		this.impl = impl;
	}

	public boolean isPrimary() {
		return primary;
	}

	public void setPrimary(boolean primary) {
		this.primary = primary;
	}

	public boolean isDiff() {
		return diff;
	}

	public void setDiff(boolean diff) {
		this.diff = diff;
	}

	public void putPara(String key, String value) {
		paras.put(key, value);
	}

	public String getPara(String key) {
		return paras.get(key);
	}
}
