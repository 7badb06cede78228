package com.vellelia.yigo.meta.solution;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;
import com.vellelia.yigo.meta.entry.MetaEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * A project as the solution lists it (&lt;Project Key RefPath IsDiff DiffSourceProjects/&gt;), with the
 * project and entry tree once loaded. A diff project holds the differences to the projects it names
 * (DiffSourceProjects, separated by ',' or ';'); diffProject is the key of the diff project of a source
 * project.
 */
public class MetaProjectProfile extends LeafKeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Project";

	private String key = "";

	private String caption = "";

	private String refPath = "";

	private boolean diff = false;

	private List<String> diffSourceProjectList = new ArrayList<String>();

	private String diffProject = "";

	private transient MetaProject project = null;

	private transient MetaEntry entry = null;

	@Override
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

	public String getRefPath() {
		return refPath;
	}

	public void setRefPath(String refPath) {
		this.refPath = refPath;
	}

	public boolean isDiffProject() {
		return diff;
	}

	public void setDiff(boolean diff) {
		this.diff = diff;
	}

	public List<String> getDiffSourceProjectList() {
		return diffSourceProjectList;
	}

	/** Sets the source projects from their keys separated by ',' or ';'. */
	public void setDiffSourceProjects(String keys) {
		diffSourceProjectList = new ArrayList<String>();
		if (keys != null) {
			for (String k : keys.split("[,;]")) {
				if (!k.trim().isEmpty()) {
					diffSourceProjectList.add(k.trim());
				}
			}
		}
	}

	public String getDiffSourceProjects() {
		return String.join(";", diffSourceProjectList);
	}

	public String getDiffProject() {
		return diffProject;
	}

	public void setDiffProject(String diffProject) {
		this.diffProject = diffProject;
	}

	public MetaProject getProject() {
		return project;
	}

	public void setProject(MetaProject project) {
		this.project = project;
	}

	public MetaEntry getEntry() {
		return entry;
	}

	public void setEntry(MetaEntry entry) {
		this.entry = entry;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaProjectProfile newObject = new MetaProjectProfile();
		newObject.setKey(key);
		newObject.setCaption(caption);
		newObject.setRefPath(refPath);
		newObject.setDiff(diff);
		newObject.diffSourceProjectList = new ArrayList<String>(diffSourceProjectList);
		newObject.setDiffProject(diffProject);
		newObject.setProject(project);
		newObject.setEntry(entry);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaProjectProfile();
	}
}
