/*
 * Holds one project's key, caption, owning solution and the loaded definitions and string tables
 * that go with it. Every field is set from outside through setters; this class neither reads nor
 * derives any of them. clone copies the references, so a clone shares these definition objects
 * with its source.
 */
package com.vellelia.yigo.meta.solution;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;
import com.vellelia.yigo.meta.commondef.MetaCommonDef;
import com.vellelia.yigo.meta.enhance.MetaEnhance;
import com.vellelia.yigo.meta.intf.IMetaProject;
import com.vellelia.yigo.meta.intf.IMetaSolution;
import com.vellelia.yigo.meta.mobiledef.MetaMobileDef;
import com.vellelia.yigo.meta.path.MetaSecurityFilter;
import com.vellelia.yigo.meta.strings.MetaStringTable;

/**
 * A project (Project.xml of its folder) with the project-wide definitions and strings the factory loads
 * beside it.
 */
public class MetaProject extends LeafMetaObject implements IMetaProject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Project";

	private String key = "";

	private String caption = "";

	/**
	 * Transient, so it is not serialized and is null after deserialization until setSolution runs
	 * again.
	 */
	private transient IMetaSolution solution = null;

	/**
	 * This and the six fields after it stay null until their setter is called. Callers must allow
	 * for null on a project whose parts were not loaded.
	 */
	private MetaCommonDef commonDef = null;

	private MetaMobileDef mobileDef = null;

	private MetaSecurityFilter securityFilter = null;

	private MetaEnhance enhance = null;

	/**
	 * There are three separate tables: general strings, data-map strings and data-migration
	 * strings. Each is set on its own.
	 */
	private MetaStringTable strings = null;

	private MetaStringTable dataMapStrings = null;

	private MetaStringTable dataMigrationStrings = null;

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

	public IMetaSolution getSolution() {
		return solution;
	}

	public void setSolution(IMetaSolution solution) {
		this.solution = solution;
	}

	public MetaCommonDef getCommonDef() {
		return commonDef;
	}

	public void setCommonDef(MetaCommonDef commonDef) {
		this.commonDef = commonDef;
	}

	public MetaMobileDef getMobileDef() {
		return mobileDef;
	}

	public void setMobileDef(MetaMobileDef mobileDef) {
		this.mobileDef = mobileDef;
	}

	public MetaSecurityFilter getSecurityFilter() {
		return securityFilter;
	}

	public void setSecurityFilter(MetaSecurityFilter securityFilter) {
		this.securityFilter = securityFilter;
	}

	public MetaEnhance getEnhance() {
		return enhance;
	}

	public void setEnhance(MetaEnhance enhance) {
		this.enhance = enhance;
	}

	public MetaStringTable getStrings() {
		return strings;
	}

	public void setStrings(MetaStringTable strings) {
		this.strings = strings;
	}

	public MetaStringTable getDataMapStrings() {
		return dataMapStrings;
	}

	public void setDataMapStrings(MetaStringTable dataMapStrings) {
		this.dataMapStrings = dataMapStrings;
	}

	public MetaStringTable getDataMigrationStrings() {
		return dataMigrationStrings;
	}

	public void setDataMigrationStrings(MetaStringTable dataMigrationStrings) {
		this.dataMigrationStrings = dataMigrationStrings;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		// Shallow: key and caption are immutable, but the solution, definitions and string tables
		// are the same objects as the source's. A change through one project is visible in the
		// other.
		MetaProject newObject = new MetaProject();
		newObject.setKey(key);
		newObject.setCaption(caption);
		newObject.setSolution(solution);
		newObject.setCommonDef(commonDef);
		newObject.setMobileDef(mobileDef);
		newObject.setSecurityFilter(securityFilter);
		newObject.setEnhance(enhance);
		newObject.setStrings(strings);
		newObject.setDataMapStrings(dataMapStrings);
		newObject.setDataMigrationStrings(dataMigrationStrings);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaProject();
	}
}
