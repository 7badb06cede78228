/*
 * A process-wide singleton created at class load and filled through its setters; readers get the
 * values last set through the one instance that getInstance returns. Strings and the solution list
 * start as null, and dictMatchUpper starts as false.
 */
package com.vellelia.yes.mid.base;

import com.vellelia.yes.tools.env.ResolverProfile;

import java.util.List;

/**
 * core.properties 的设置：解决方案、插件目录、应用、DSN。
 */
public class CoreSetting {
	private static CoreSetting instance = new CoreSetting();

	private String solutionPath = null;
	private String pluginsSourcePath = null;
	private String appKey = null;
	private String appID = null;
	private String rightChkLevel = null;
	/**
	 * Null until setSolutions is called; getSolutions then returns the very list that was passed
	 * in.
	 */
	private List<ResolverProfile> solutions = null;
	private boolean dictMatchUpper = false;
	/**
	 * Created up front and never replaced, so getDSNCollection always returns the same collection,
	 * and data sources are added to it in place.
	 */
	private DSNItemCollection dsnCollection = new DSNItemCollection();

	public static CoreSetting getInstance() {
		return instance;
	}

	public String getSolutionPath() {
		return solutionPath;
	}

	public void setSolutionPath(String solutionPath) {
		this.solutionPath = solutionPath;
	}

	public String getPluginsSourcePath() {
		return pluginsSourcePath;
	}

	public void setPluginsSourcePath(String pluginsSourcePath) {
		this.pluginsSourcePath = pluginsSourcePath;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public void setRightChkLevel(String rightChkLevel) {
		this.rightChkLevel = rightChkLevel;
	}

	public List<ResolverProfile> getSolutions() {
		return solutions;
	}

	public void setSolutions(List<ResolverProfile> solutions) {
		this.solutions = solutions;
	}

	public boolean isDictMatchUpper() {
		return dictMatchUpper;
	}

	public void setDictMatchUpper(boolean dictMatchUpper) {
		this.dictMatchUpper = dictMatchUpper;
	}

	public DSNItemCollection getDSNCollection() {
		return dsnCollection;
	}
}
