package com.vellelia.yigo.meta.solution;

import com.vellelia.yigo.meta.app.MetaApps;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.intf.IMetaSolution;
import com.vellelia.yigo.meta.strings.MetaStringTable;

import java.util.LinkedList;

/**
 * A solution (Solution.xml): its projects, its applications, its language settings and its own strings.
 */
public class MetaSolution extends AbstractMetaObject implements IMetaSolution {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Solution";

	private String key = "";

	private String caption = "";

	private String defaultLang = "";

	/** The languages of the solution, e.g. "zh-CN;en-US". */
	private String langConfig = "";

	private boolean enableMultiLang = false;

	private boolean enableDiff = false;

	private MetaProjectCollection projectCollection = null;

	private MetaApps apps = null;

	private MetaStringTable strings = new MetaStringTable();

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getDefaultLang() {
		return defaultLang;
	}

	public void setDefaultLang(String defaultLang) {
		this.defaultLang = defaultLang;
	}

	public String getLangConfig() {
		return langConfig;
	}

	public void setLangConfig(String langConfig) {
		this.langConfig = langConfig;
	}

	public boolean isEnableMultiLang() {
		return enableMultiLang;
	}

	public void setEnableMultiLang(boolean enableMultiLang) {
		this.enableMultiLang = enableMultiLang;
	}

	public boolean isEnableDiff() {
		return enableDiff;
	}

	public void setEnableDiff(boolean enableDiff) {
		this.enableDiff = enableDiff;
	}

	public MetaProjectCollection getProjectCollection() {
		return projectCollection;
	}

	public void setProjectCollection(MetaProjectCollection projectCollection) {
		this.projectCollection = projectCollection;
	}

	public MetaApps getApps() {
		return apps;
	}

	public void setApps(MetaApps apps) {
		this.apps = apps;
	}

	/** The strings of the solution's i18n folder (read with Solution.xml). */
	public MetaStringTable getStrings() {
		return strings;
	}

	public void setStrings(MetaStringTable strings) {
		this.strings = strings;
	}

	/** The loaded project of key, or null. */
	public MetaProject getProject(String key) {
		MetaProjectProfile profile = projectCollection == null ? null : projectCollection.get(key);
		return profile == null ? null : profile.getProject();
	}

	/**
	 * Adds a secondary solution: its projects and applications join this one (a project of a key already
	 * present takes the place of the one held: the primary solution's projects, scanned last, come so).
	 * An application of a key already present stays as it is. Returns this solution.
	 */
	public MetaSolution toMerge(MetaSolution other) {
		if (other == null) {
			return this;
		}
		if (other.projectCollection != null) {
			if (projectCollection == null) {
				projectCollection = new MetaProjectCollection();
			}
			for (MetaProjectProfile profile : other.projectCollection) {
				projectCollection.add(profile);
			}
		}
		if (other.apps != null) {
			if (apps == null) {
				apps = new MetaApps();
			}
			for (int i = 0; i < other.apps.size(); i++) {
				if (!apps.containsKey(other.apps.get(i).getKey())) {
					apps.add(other.apps.get(i));
				}
			}
		}
		return this;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		addAll(list, projectCollection, apps);
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		if (MetaProjectCollection.TAG_NAME.equals(tagName)) {
			projectCollection = new MetaProjectCollection();
			return projectCollection;
		} else if (MetaApps.TAG_NAME.equals(tagName)) {
			apps = new MetaApps();
			return apps;
		}
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaSolution newObject = new MetaSolution();
		newObject.setKey(key);
		newObject.setCaption(caption);
		newObject.setDefaultLang(defaultLang);
		newObject.setLangConfig(langConfig);
		newObject.setEnableMultiLang(enableMultiLang);
		newObject.setEnableDiff(enableDiff);
		newObject.setProjectCollection(projectCollection == null ? null : (MetaProjectCollection) projectCollection.clone());
		newObject.setApps(apps == null ? null : (MetaApps) apps.clone());
		newObject.setStrings(strings);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaSolution();
	}
}
