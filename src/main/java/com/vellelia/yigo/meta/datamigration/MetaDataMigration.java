/*
 * Holds a data migration's key, caption, source and target data-object keys, the key of the
 * migration it extends, a merge-to-source map key and the owning project. merge lets a vest
 * override the caption and the two data-object keys when it gives them as non-empty strings. clone
 * copies every field and shares the project reference.
 */
package com.vellelia.yigo.meta.datamigration;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;
import com.vellelia.yigo.meta.solution.MetaProject;

/**
 * A data migration: from the documents of SrcDataObjectKey into the migration data object TgtDataObjectKey; a vest (Extend) is merged into the migration it extends.
 */
public class MetaDataMigration extends LeafKeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "DataMigration";

	private String key = "";

	private String caption = "";

	private String srcDataObjectKey = "";

	private String tgtDataObjectKey = "";

	private String extend = "";

	/**
	 * Unlike the other strings, this field starts as null rather than "".
	 */
	private String mergeToSourceMapKey = null;

	/**
	 * Being transient, it is skipped by Java serialization, so a deserialized migration has no
	 * project until setProject is called.
	 */
	private transient MetaProject project = null;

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

	public String getSrcDataObjectKey() {
		return srcDataObjectKey;
	}

	public void setSrcDataObjectKey(String srcDataObjectKey) {
		this.srcDataObjectKey = srcDataObjectKey;
	}

	public String getTgtDataObjectKey() {
		return tgtDataObjectKey;
	}

	public void setTgtDataObjectKey(String tgtDataObjectKey) {
		this.tgtDataObjectKey = tgtDataObjectKey;
	}

	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	public String getMergeToSourceMapKey() {
		return mergeToSourceMapKey;
	}

	public void setMergeToSourceMapKey(String mergeToSourceMapKey) {
		this.mergeToSourceMapKey = mergeToSourceMapKey;
	}

	public MetaProject getProject() {
		return project;
	}

	public void setProject(MetaProject project) {
		this.project = project;
	}

	/** Takes the attributes the vest sets (non-empty) over those of this migration. */
	public void merge(MetaDataMigration vest) {
		// The vest's caption and both data-object keys must be non-null, since isEmpty is called
		// on them. An empty value leaves this migration's value unchanged, and key, extend,
		// mergeToSourceMapKey and project are never taken. Example: a vest with caption "" and
		// srcDataObjectKey "SO_B" changes only srcDataObjectKey, which becomes "SO_B".
		if (!vest.getCaption().isEmpty()) {
			caption = vest.getCaption();
		}
		if (!vest.getSrcDataObjectKey().isEmpty()) {
			srcDataObjectKey = vest.getSrcDataObjectKey();
		}
		if (!vest.getTgtDataObjectKey().isEmpty()) {
			tgtDataObjectKey = vest.getTgtDataObjectKey();
		}
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaDataMigration o = new MetaDataMigration();
		o.setKey(key);
		o.setCaption(caption);
		o.setSrcDataObjectKey(srcDataObjectKey);
		o.setTgtDataObjectKey(tgtDataObjectKey);
		o.setExtend(extend);
		o.setMergeToSourceMapKey(mergeToSourceMapKey);
		// The project is shared by reference, not cloned.
		o.setProject(project);
		return o;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaDataMigration();
	}
}
