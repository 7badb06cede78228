/*
 * Holds the metadata for one data object: its key and caption, type codes, numbering and
 * permission settings, its tables, and optional child definitions such as check rules,
 * load/save/delete processes, relations, macros and embedded tables. While loading,
 * createChildMetaObject installs a new child object for each recognised tag, and
 * getChildMetaObjects later returns those same fields as a list. doPostProcess must run once
 * loading is done: it post-processes the tables, resolves the main table, marks cached columns and
 * fills in parameter data types. Migration helper tables are built lazily from the main table,
 * SchemaCreator produces schema tables for change comparison, and merge overlays another
 * definition onto this one.
 */
package com.vellelia.yigo.meta.dataobject;

import com.vellelia.yes.common.util.Callback;
import com.vellelia.yes.common.util.LockUtil;
import com.vellelia.yes.common.util.StringUtil;
import com.vellelia.yes.meta.datamigration.calculate.MigrationDatabjectParas;
import com.vellelia.yes.meta.datamigration.calculate.MigrationExtensionUtil;
import com.vellelia.yes.meta.dataobject.SchemaCreator;
import com.vellelia.yes.meta.i18n.StringTable;
import com.vellelia.yigo.common.util.SimpleStringFormat;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.common.MetaExtendCollection;
import com.vellelia.yigo.meta.common.MetaMacroCollection;
import com.vellelia.yigo.meta.common.MetaMigrationExtension;
import com.vellelia.yigo.meta.commondef.MetaStatusCollection;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.form.IPropertyMerger;
import com.vellelia.yigo.meta.intf.IMetaProject;
import com.vellelia.yigo.meta.schema.MetaSchemaTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MetaDataObject extends AbstractMetaObject implements IPropertyMerger<MetaDataObject> {
	public static final String TAG_NAME = "DataObject";

	private String key = "";

	private String caption = "";

	/**
	 * Type code that selects behaviour elsewhere in the class: doPostProcess stops after per-table
	 * processing for 2, and the schema builders and lazy migration tables require 0.
	 */
	private Integer primaryType = 1;

	/**
	 * Subtype code: doPostProcess marks cached columns for 3 and 5 and also clears maintainDict
	 * for 5, merge rebuilds display columns for 3, 4 and 5, and the migration tables need 6.
	 */
	private Integer secondaryType = 2;

	private String mainTableKey = "";

	private String noPrefix = "";

	private String customNoPrefix = "";

	/**
	 * Copied by merge only when the other object's value is not -1.
	 */
	private Integer zeroPrefix = 6;

	/**
	 * getMigrationDeltaTable returns null unless this is 4, and newPeriodPointTable drops
	 * group-type-0 columns when it is 5.
	 */
	private Integer migrationUpdateStrategy = 2;

	private String relateObjectKey = "";

	private Boolean authenticate = true;

	private Boolean forbiddenSave = false;
	private Boolean forbiddenLoad = false;
	private Boolean forbiddenDelete = false;

	private Integer version = 0;

	private String extend = "";

	private MetaTableCollection tableCollection = null;

	private MetaStatusCollection statusCollection = null;

	private MetaCheckRuleCollection checkRuleCollection = null;

	private MetaPreLoadProcess preLoadProcess = null;

	private MetaPostLoadProcess postLoadProcess = null;

	private MetaPreSaveProcess preSaveProcess = null;

	private MetaPostSaveProcess postSaveProcess = null;

	private MetaPreDeleteProcess preDeleteProcess = null;

	private MetaPostDeleteProcess postDeleteProcess = null;

	private MetaExtendCollection extendCollection = null;

	private MetaMigrationCheckRuleCollection migrationCheckRuleCollection = null;

	private MetaSecurityProviderCollection securityProviderCollection = null;

	private MetaStatusTriggerCollection statusTriggerCollection = null;

	private MetaRelation relation = null;

	private MetaHistory history = null;

	private MetaBatchPersist batchPersist = null;

	private MetaMacroCollection macroCollection = null;

	private MetaNamedProcess namedProcess = null;

	private MetaEmbedTableCollection embedTables = null;

	/**
	 * Transient reference to the owning project; setProject also copies the project's key into
	 * projectKey, so the key is still available when this reference is absent.
	 */
	private transient IMetaProject project = null;

	private String projectKey = null;

	/**
	 * Resolved from mainTableKey by doPostProcess and by clone; until then the lazy
	 * migration-table getters cannot build anything and return their current field value.
	 */
	private MetaTable mainTable = null;

	private boolean templateProcessed = false;

	/**
	 * Semicolon-separated column keys; getQueryColumnsStr falls back to the display columns and
	 * then to "Code;Name" when this is null or empty.
	 */
	private String strQueryColumns = null;

	/**
	 * Cached result of getQueryColumns, built on first call and not rebuilt by later
	 * setQueryColumns calls.
	 */
	private List<MetaColumn> queryColumns = null;

	private String strDisplayColumns = null;

	/**
	 * Cached result of getDisplayColumns; merge is the only method that clears and rebuilds it.
	 */
	private List<MetaColumn> displayColumns = null;

	private MetaTable migrationLastPointTable = null;

	private MetaTable erpMigrationKeysTable = null;

	private MetaTable erpMigrationIncrTable = null;

	private MetaTable erpMigrationNewTable = null;

	private MetaTable erpMigrationLpNewTable = null;

	private boolean providerInit = false;

	private String IOProvider = "";

	private Boolean maintainDict = true;

	private MetaOIDFilter OIDFilter = null;

	private boolean autoGen = false;

	private Integer loadRightsType = 2;

	private Boolean checkAfterLoad = false;

	/**
	 * Volatile because getMigrationDeltaTable reads it outside the lock before it double-checks
	 * inside a synchronized block.
	 */
	private volatile MetaTable migrationDeltaTable = null;

	private String migrationDeltaDBName = "";

	private Integer rollDataStrategy = 1;

	private MetaDictQueryStatement dictQueryStatement = null;

	private Boolean maintainSchema = true;

	private String globalRightFilter = "";

	private String mergeToSourceMapKey = null;

	private String browserFormKey = null;

	private String queryFormKey = null;

	private boolean i18n = false;

	/**
	 * Default -1, copied by clone; nothing in this class interprets the value.
	 */
	private Integer dictCacheCheckMode = -1;

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		// Gathers every child definition field into the list, including the ones that are still
		// null.
		addAll(list, tableCollection, statusCollection, checkRuleCollection, preLoadProcess, postLoadProcess,
				preSaveProcess, postSaveProcess, preDeleteProcess, postDeleteProcess, extendCollection,
				migrationCheckRuleCollection, relation, history, batchPersist, securityProviderCollection,
				statusTriggerCollection, macroCollection, namedProcess, embedTables, OIDFilter, dictQueryStatement);
	}

	/**
	 * Requires tableCollection to be set; getTable returns null instead when there is no
	 * collection.
	 */
	public MetaTable getMetaTable(String sKey) {
		return this.tableCollection.get(sKey);
	}

	/**
	 * Scans the tables by position and returns the first whose DB table name equals the argument,
	 * or null when none matches.
	 */
	public MetaTable getMetaTableByDBTableName(String dbTableName) {
		for (int i = 0; i < this.tableCollection.size(); i++) {
			MetaTable table = (MetaTable) this.tableCollection.get(i);
			if (table.getDBTableName().equals(dbTableName))
				return table;
		}
		return null;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv metaEnv, Object xmlDoc, Object xmlNode, String tagName,
			Object ojbs, int loadType) throws MetaException {
		AbstractMetaObject metaObj = null;

		// Only the table collection tag is matched case-insensitively; every other tag must match
		// exactly. Each match replaces the field with a new empty object and returns it so the
		// loader can fill it, and an unrecognised tag returns null.
		if ("TableCollection".equalsIgnoreCase(tagName)) {
			this.tableCollection = new MetaTableCollection();
			metaObj = this.tableCollection;
		} else if ("CheckRuleCollection".equals(tagName)) {
			this.checkRuleCollection = new MetaCheckRuleCollection();
			metaObj = this.checkRuleCollection;
		} else if ("PreLoadProcess".equals(tagName)) {
			this.preLoadProcess = new MetaPreLoadProcess();
			metaObj = this.preLoadProcess;
		} else if ("PostLoadProcess".equals(tagName)) {
			this.postLoadProcess = new MetaPostLoadProcess();
			metaObj = this.postLoadProcess;
		} else if ("PreSaveProcess".equals(tagName)) {
			this.preSaveProcess = new MetaPreSaveProcess();
			metaObj = this.preSaveProcess;
		} else if ("PostSaveProcess".equals(tagName)) {
			this.postSaveProcess = new MetaPostSaveProcess();
			metaObj = this.postSaveProcess;
		} else if ("ExtendCollection".equals(tagName)) {
			this.extendCollection = new MetaExtendCollection();
			metaObj = this.extendCollection;
		} else if ("MigrationCheckRuleCollection".equals(tagName)) {
			this.migrationCheckRuleCollection = new MetaMigrationCheckRuleCollection();
			metaObj = this.migrationCheckRuleCollection;
		} else if ("Relation".equals(tagName)) {
			this.relation = new MetaRelation();
			metaObj = this.relation;
		} else if ("StatusCollection".equals(tagName)) {
			this.statusCollection = new MetaStatusCollection();
			metaObj = this.statusCollection;
		} else if ("History".equals(tagName)) {
			this.history = new MetaHistory();
			metaObj = this.history;
		} else if ("BatchPersist".equals(tagName)) {
			this.batchPersist = new MetaBatchPersist();
			metaObj = this.batchPersist;
		} else if ("SecurityProviderCollection".equals(tagName)) {
			this.securityProviderCollection = new MetaSecurityProviderCollection();
			metaObj = this.securityProviderCollection;
		} else if ("StatusTriggerCollection".equals(tagName)) {
			this.statusTriggerCollection = new MetaStatusTriggerCollection();
			metaObj = this.statusTriggerCollection;
		} else if ("MacroCollection".equals(tagName)) {
			this.macroCollection = new MetaMacroCollection();
			metaObj = this.macroCollection;
		} else if ("NamedProcess".equals(tagName)) {
			this.namedProcess = new MetaNamedProcess();
			metaObj = this.namedProcess;
		} else if ("EmbedTableCollection".equals(tagName)) {
			this.embedTables = new MetaEmbedTableCollection();
			metaObj = embedTables;
		} else if ("OIDFilter".equals(tagName)) {
			OIDFilter = new MetaOIDFilter();
			metaObj = OIDFilter;
		} else if ("PreDeleteProcess".equals(tagName)) {
			this.preDeleteProcess = new MetaPreDeleteProcess();
			metaObj = this.preDeleteProcess;
		} else if ("PostDeleteProcess".equals(tagName)) {
			this.postDeleteProcess = new MetaPostDeleteProcess();
			metaObj = this.postDeleteProcess;
		} else if ("DictQueryStatement".equals(tagName)) {
			this.dictQueryStatement = new MetaDictQueryStatement();
			metaObj = this.dictQueryStatement;
		}

		return metaObj;
	}

	public String getNoPrefix() {
		return noPrefix;
	}

	public void setNoPrefix(String noPrefix) {
		this.noPrefix = noPrefix;
	}

	public String getMergeToSourceMapKey() {
		return this.mergeToSourceMapKey;
	}

	public void setMergeToSourceMapKey(String mergeToSourceMapKey) {
		this.mergeToSourceMapKey = mergeToSourceMapKey;
	}

	public String getBrowserFormKey() {
		return this.browserFormKey;
	}

	public void setBrowserFormKey(String browserFormKey) {
		this.browserFormKey = browserFormKey;
	}

	public String getQueryFormKey() {
		return this.queryFormKey;
	}

	public void setQueryFormKey(String queryFormKey) {
		this.queryFormKey = queryFormKey;
	}

	public void setCustomNoPrefix(String customNoPrefix) {
		this.customNoPrefix = customNoPrefix;
	}

	public String getCustomNoPrefix() {
		return customNoPrefix;
	}

	public MetaHistory getHistory() {
		return history;
	}

	public void setHistory(MetaHistory history) {
		this.history = history;
	}

	public String getKey() {
		return this.key;
	}

	public String getCaption() {
		return this.caption;
	}

	public Integer getPrimaryType() {
		return this.primaryType;
	}

	public Integer getSecondaryType() {
		return this.secondaryType;
	}

	public MetaTableCollection getTableCollection() {
		return this.tableCollection;
	}

	public void setTableCollection(MetaTableCollection tableCollection) {
		this.tableCollection = tableCollection;
	}

	public MetaSecurityProviderCollection getSecurityProviderCollection() {
		return securityProviderCollection;
	}

	public void setSecurityProviderCollection(MetaSecurityProviderCollection securityProviderCollection) {
		this.securityProviderCollection = securityProviderCollection;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setPrimaryType(Integer value) {
		this.primaryType = value;
	}

	public void setSecondaryType(Integer value) {
		this.secondaryType = value;
	}

	public MetaStatusCollection getStatusCollection() {
		return statusCollection;
	}

	public void setStatusCollection(MetaStatusCollection metaStatusCollection) {
		statusCollection = metaStatusCollection;
	}

	public String getMainTableKey() {
		return this.mainTableKey;
	}

	public void setMainTableKey(String sMainTableKey) {
		this.mainTableKey = sMainTableKey;
	}

	public void setCheckRuleCollection(MetaCheckRuleCollection checkRuleCollection) {
		this.checkRuleCollection = checkRuleCollection;
	}

	public MetaCheckRuleCollection getCheckRuleCollection() {
		return checkRuleCollection;
	}

	public void setPreLoadProcess(MetaPreLoadProcess preLoadProcess) {
		this.preLoadProcess = preLoadProcess;
	}

	public MetaPreLoadProcess getPreLoadProcess() {
		return preLoadProcess;
	}

	public void setPostLoadProcess(MetaPostLoadProcess postLoadProcess) {
		this.postLoadProcess = postLoadProcess;
	}

	public MetaPostLoadProcess getPostLoadProcess() {
		return postLoadProcess;
	}

	public void setPreSaveProcess(MetaPreSaveProcess preSaveProcess) {
		this.preSaveProcess = preSaveProcess;
	}

	public MetaPreSaveProcess getPreSaveProcess() {
		return preSaveProcess;
	}

	public void setPostSaveProcess(MetaPostSaveProcess postSaveProcess) {
		this.postSaveProcess = postSaveProcess;
	}

	public MetaPostSaveProcess getPostSaveProcess() {
		return postSaveProcess;
	}

	public MetaPreDeleteProcess getPreDeleteProcess() {
		return preDeleteProcess;
	}

	public void setPreDeleteProcess(MetaPreDeleteProcess preDeleteProcess) {
		this.preDeleteProcess = preDeleteProcess;
	}

	public MetaPostDeleteProcess getPostDeleteProcess() {
		return postDeleteProcess;
	}

	public void setPostDeleteProcess(MetaPostDeleteProcess postDeleteProcess) {
		this.postDeleteProcess = postDeleteProcess;
	}

	public void setTemplateProcessed(boolean templateProcessed) {
		this.templateProcessed = templateProcessed;
	}

	public boolean isTemplateProcessed() {
		return templateProcessed;
	}

	public MetaRelation getRelation() {
		return relation;
	}

	public void setRelation(MetaRelation relation) {
		this.relation = relation;
	}

	public void setOIDFilter(MetaOIDFilter OIDFilter) {
		this.OIDFilter = OIDFilter;
	}

	public MetaOIDFilter getOIDFilter() {
		return OIDFilter;
	}

	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	public void setBatchPersist(MetaBatchPersist batchPersist) {
		this.batchPersist = batchPersist;
	}

	public MetaBatchPersist getBatchPersist() {
		return batchPersist;
	}

	public void setStatusTriggerCollection(MetaStatusTriggerCollection statusTriggerCollection) {
		this.statusTriggerCollection = statusTriggerCollection;
	}

	public MetaStatusTriggerCollection getStatusTriggerCollection() {
		return statusTriggerCollection;
	}

	/**
	 * Returns false both when the table key is unknown and when the table lacks the column.
	 */
	public boolean contains(String tableKey, String columnKey) {
		boolean result = false;
		MetaTable table = (MetaTable) this.tableCollection.get(tableKey);

		if (table != null) {
			result = table.containsKey(columnKey);
		}
		return result;
	}

	public void setI18n(boolean i18n) {
		this.i18n = i18n;
	}

	public boolean isI18n() {
		return i18n;
	}

	/**
	 * Requires tableCollection to be set, just as getMetaTable does.
	 */
	public boolean contains(String tableKey) {
		if (this.tableCollection.get(tableKey) != null) {
			return true;
		}
		return false;
	}

	/**
	 * Builds a copy whose child collections and migration tables are cloned one by one, with null
	 * staying null. Scalars and the project reference are passed through unchanged. The query and
	 * display column strings go through the setters, so the copy builds its own column lists the
	 * first time they are requested.
	 */
	public AbstractMetaObject clone() {
		MetaDataObject newObject = new MetaDataObject();
		newObject.setTableCollection(this.tableCollection == null ? null
				: (MetaTableCollection) this.tableCollection.clone());
		newObject.setKey(this.key);
		newObject.setCaption(this.caption);
		newObject.setBrowserFormKey(this.browserFormKey);
		newObject.setPrimaryType(this.primaryType);
		newObject.setSecondaryType(this.secondaryType);
		newObject.setMainTableKey(this.mainTableKey);
		newObject.setNoPrefix(this.noPrefix);
		newObject.setExtend(this.extend);
		newObject.setLoadRightsType(this.loadRightsType);
		newObject.setCheckAfterLoad(this.checkAfterLoad);
		newObject.setStatusCollection(
				this.statusCollection == null ? null : (MetaStatusCollection) this.statusCollection.clone());
		newObject.setCheckRuleCollection(
				this.checkRuleCollection == null ? null : (MetaCheckRuleCollection) this.checkRuleCollection.clone());
		newObject.setPreLoadProcess(
				this.preLoadProcess == null ? null : (MetaPreLoadProcess) this.preLoadProcess.clone());
		newObject.setPostLoadProcess(
				this.postLoadProcess == null ? null : (MetaPostLoadProcess) this.postLoadProcess.clone());
		newObject.setPreSaveProcess(
				this.preSaveProcess == null ? null : (MetaPreSaveProcess) this.preSaveProcess.clone());
		newObject.setPostSaveProcess(
				this.postSaveProcess == null ? null : (MetaPostSaveProcess) this.postSaveProcess.clone());
		newObject.setProject(this.project);
		newObject.setExtendCollection(
				this.extendCollection == null ? null : (MetaExtendCollection) this.extendCollection.clone());
		newObject.setMigrationCheckRuleCollection(this.migrationCheckRuleCollection == null ? null
				: (MetaMigrationCheckRuleCollection) this.migrationCheckRuleCollection.clone());
		newObject.setQueryColumns(this.strQueryColumns);
		newObject.setDisplayColumns(this.strDisplayColumns);
		newObject.setMigrationLastPointTable(
				this.migrationLastPointTable == null ? null : (MetaTable) this.migrationLastPointTable.clone());
		newObject.setErpMigrationKeysTable(
				this.erpMigrationKeysTable == null ? null : (MetaTable) this.erpMigrationKeysTable.clone());
		newObject.setErpMigrationIncrTable(
				this.erpMigrationIncrTable == null ? null : (MetaTable) this.erpMigrationIncrTable.clone());
		newObject.setErpMigrationNewTable(
				this.erpMigrationNewTable == null ? null : (MetaTable) this.erpMigrationNewTable.clone());
		newObject.setErpMigrationLpNewTable(
				this.erpMigrationLpNewTable == null ? null : (MetaTable) this.erpMigrationLpNewTable.clone());
		newObject.setHistory(this.history == null ? null : (MetaHistory) this.history.clone());
		newObject.setRelation(this.relation == null ? null : (MetaRelation) this.relation.clone());
		newObject.setBatchPersist(this.batchPersist == null ? null : (MetaBatchPersist) this.batchPersist.clone());
		newObject.setSecurityProviderCollection(
				this.securityProviderCollection == null ? null : (MetaSecurityProviderCollection) this.securityProviderCollection.clone());
		newObject.setStatusTriggerCollection(
				this.statusTriggerCollection == null ? null : (MetaStatusTriggerCollection) this.statusTriggerCollection.clone());
		// Resolved from the copy's cloned table collection, so the copy's main table points into
		// its own tables and not into the source's.
		newObject.mainTable = newObject.getTable(newObject.getMainTableKey());
		newObject.setMaintainDict(this.maintainDict);
		newObject.setMacroCollection(macroCollection == null ? null : (MetaMacroCollection) macroCollection.clone());
		newObject.setNamedProcess(namedProcess == null ? null : (MetaNamedProcess) namedProcess.clone());
		newObject.setEmbedTables(embedTables == null ? null : (MetaEmbedTableCollection) embedTables.clone());
		// Assigned directly because the delta table has no setter.
		newObject.migrationDeltaTable = this.migrationDeltaTable == null ? null
				: (MetaTable) this.migrationDeltaTable.clone();
		newObject.setMigrationDeltaDBName(this.migrationDeltaDBName);
		newObject.setPreDeleteProcess(
				this.preDeleteProcess == null ? null : (MetaPreDeleteProcess) this.preDeleteProcess.clone());
		newObject.setPostDeleteProcess(
				this.postDeleteProcess == null ? null : (MetaPostDeleteProcess) this.postDeleteProcess.clone());
		newObject.setVersion(this.version);
		newObject.setRollDataStrategy(this.rollDataStrategy);
		// The same statement instance is passed on, not a clone.
		newObject.setDictQueryStatement(this.dictQueryStatement);
		newObject.setMaintainSchema(this.maintainSchema);
		newObject.setI18n(this.i18n);
		newObject.setDictCacheCheckMode(this.dictCacheCheckMode);
		newObject.setQueryFormKey(this.queryFormKey);
		return newObject;
	}

	public AbstractMetaObject newInstance() {
		return new MetaDataObject();
	}

	/**
	 * Returns null when either the table or the column is missing; requires tableCollection to be
	 * set.
	 */
	public MetaColumn findColumn(String tableKey, String columnKey) {
		MetaColumn column = null;
		MetaTable table = (MetaTable) this.tableCollection.get(tableKey);
		if (table != null) {
			column = (MetaColumn) table.get(columnKey);
		}
		return column;
	}

	public boolean hasColumn(String tabKey, String colKey) {
		MetaTable table = (MetaTable) this.tableCollection.get(tabKey);
		if (table != null) {
			return table.containsKey(colKey);
		}
		return false;
	}

	@Override
	public void doPostProcess(int evalContext, Callback<AbstractMetaObject, Boolean> callback) throws MetaException {
		// The lock key embeds this object's key; for key "Order" it is "MetaDoPostProcess_Order".
		// Post-processing of objects with the same key therefore goes through the same LockUtil
		// key.
		String lockKey = new StringBuilder("MetaDoPostProcess_").append(this.getKey()).toString();
		try {
			LockUtil.execute(lockKey, () -> {
				doPostProcessImpl(evalContext, callback);
				return true;
			});
		} catch (Throwable e) {
			// Any failure, including a MetaException from the implementation, reaches the caller
			// wrapped in a RuntimeException.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Post-processes every table first, then stops for primary type 2. Otherwise it post-processes
	 * the table collection against the main table key, resolves mainTable, and for subtypes 3 and
	 * 5 marks cached columns. It then walks the tables again to add MapCount columns, type
	 * parameters and call the callback.
	 */
	private void doPostProcessImpl(int evalContext, Callback<AbstractMetaObject, Boolean> callback) throws MetaException {
		if (this.tableCollection != null) {
			Iterator<MetaTable> it = this.tableCollection.iterator();
			MetaTable table = null;
			while (it.hasNext()) {
				table = it.next();
				table.doPostProcess(evalContext, callback);
			}
		}

		// Primary type 2 stops here, so for such objects mainTable is not resolved by this method.
		if (this.getPrimaryType().intValue() == 2) {
			return;
		}

		if (this.tableCollection != null) {
			// Runs before mainTable is looked up, so the collection's own post-processing, which
			// receives the main table key, happens first.
			this.tableCollection.doPostProcess(this.mainTableKey);
			this.mainTable = (MetaTable) this.tableCollection.get(this.mainTableKey);
			if (this.getSecondaryType().intValue() == 3
					|| this.getSecondaryType().intValue() == 5) {
				// Subtypes 3 and 5 cannot go on without a main table; error code 29 is raised with
				// a message from the string table that includes this object's key.
				if (this.mainTable == null) {
					throw new MetaException(29,
							SimpleStringFormat.format(StringTable.getString(null, "", "PrimaryTableNotDefined"),
									new Object[] { this.key }));
				}
				boolean hasSort = false;
				Iterator<MetaColumn> itCol = this.mainTable.iterator();
				while (itCol.hasNext()) {
					MetaColumn col = itCol.next();
					// The fixed keys OID, Code, Name, NodeType, Enable and ParentID, plus any
					// column listed in the display columns, are marked as cached;
					// getDisplayColumns requires strDisplayColumns to be set at this point.
					if ("OID".equals(col.getKey())) {
						col.setCache(true);
					} else if ("Code".equals(col.getKey())) {
						col.setCache(true);
					} else if ("Name".equals(col.getKey())) {
						col.setCache(true);
					} else if ("NodeType".equals(col.getKey())) {
						col.setCache(true);
					} else if ("Enable".equals(col.getKey())) {
						col.setCache(true);
					} else if ("ParentID".equals(col.getKey())) {
						col.setCache(true);
					} else if (this.getDisplayColumns().contains(col)) {
						col.setCache(true);
					}
					// Any column with a non-zero sort value is also cached and records that a sort
					// order already exists.
					if (col.getSort().intValue() != 0) {
						col.setCache(true);
						hasSort = true;
					}
				}
				// When no column has a sort, the first display column gets sort 1; with display
				// columns "Name;Code", Name becomes the sort column, so the display list must not
				// be empty.
				if (!hasSort) {
					this.mainTable.get(this.getDisplayColumns().get(0).getKey()).setSort(1);
				}

				// Subtype 5 also turns dictionary maintenance off, which overrides any value
				// loaded earlier.
				if (this.getSecondaryType().intValue() == 5) {
					this.setMaintainDict(false);
				}
			}
			Iterator<MetaTable> it = this.tableCollection.iterator();
			MetaTable table = null;
			while (it.hasNext()) {
				table = it.next();
				if (this.primaryType.intValue() == 0 && table.isPersist()) {
					MetaColumn mapCount = table.getMapCount();
					if (mapCount == null) {
						mapCount = new MetaColumn();
						mapCount.setKey("MapCount");
						mapCount.setDataType(1001);
						mapCount.setDefaultValue("0");
						mapCount.setPersist(true);
						mapCount.setAutoGen(true);
						table.add(mapCount);
					}

				}
				// 处理ParameterCollection
				MetaParameterCollection pc = table.getParameterCollection();
				// A parameter takes the data type of its target column. An empty target table key
				// means the owning table, and a key naming an unknown table yields null so the
				// parameter is left unchanged; the named column must exist in the target table.
				if (pc != null) {
					for (MetaParameter para : pc) {
						String tableName = para.getTargetTable();
						String columnName = para.getTargetColumn();
						MetaTable targetTable = table; // 将table设置为默认的targetTable
						if (tableName != null && tableName.length() > 0) {
							targetTable = this.getMetaTable(tableName);
						}
						if (targetTable != null && columnName != null && !columnName.isEmpty()) {
							para.setDataType(targetTable.get(columnName).getDataType());
						}
					}
				}
				// The callback is called once per table with this whole object, so a data object
				// with three tables triggers three calls. Any failure is printed and turned into
				// MetaException code 67 with the MigrationExtensionError message.
				try {
					if (callback != null) {
						callback.call(this);
					}
				} catch (Throwable e) {
					e.printStackTrace();
					throw new MetaException(67,
							SimpleStringFormat.format(
									StringTable.getString(null, "", "MigrationExtensionError"),
									new Object[] { this.key }));
				}
			}
		}
	}

	public IMetaProject getProject() {
		return this.project;
	}

	/**
	 * A null project clears the reference but keeps the previous projectKey.
	 */
	public void setProject(IMetaProject project) {
		this.project = project;
		if (project != null) {
			this.projectKey = project.getKey();
		}
	}

	public String getProjectKey() {
		return projectKey;
	}

	public void setProjectKey(String projectKey) {
		this.projectKey = projectKey;
	}

	public void setMainTable(MetaTable maintable) {
		this.mainTable = maintable;
	}

	public MetaTable getMainTable() {
		return this.mainTable;
	}

	/**
	 * Same as getMainTable, but throws MetaException 29 instead of returning null, so callers that
	 * need a main table fail with the PrimaryTableNotDefined message.
	 */
	public MetaTable getMainTableNotNull() {
		if (this.mainTable != null) {
			return this.mainTable;
		}
		throw new MetaException(29, SimpleStringFormat
				.format(StringTable.getString(null, "", "PrimaryTableNotDefined"), new Object[] { this.key }));
	}

	public void setExtendCollection(MetaExtendCollection extendCollection) {
		this.extendCollection = extendCollection;
	}

	public MetaExtendCollection getExtendCollection() {
		return extendCollection;
	}

	public MetaMigrationCheckRuleCollection getMigrationCheckRuleCollection() {
		return migrationCheckRuleCollection;
	}

	public void setMigrationCheckRuleCollection(MetaMigrationCheckRuleCollection migrationCheckRuleCollection) {
		this.migrationCheckRuleCollection = migrationCheckRuleCollection;
	}

	/**
	 * Null or empty input is ignored and the earlier value is kept. The cached queryColumns list
	 * is not reset here.
	 */
	public void setQueryColumns(String s) {
		if (s != null && !s.isEmpty()) {
			this.strQueryColumns = s;
		}
	}

	/**
	 * Falls back step by step: with no query columns but display columns "Code;Name;Remark" it
	 * returns "Code;Name;Remark", and with neither set it returns "Code;Name".
	 */
	public String getQueryColumnsStr() {
		if (this.strQueryColumns != null && !this.strQueryColumns.isEmpty()) {
			return this.strQueryColumns;
		}
		if (this.strDisplayColumns != null && !this.strDisplayColumns.isEmpty()) {
			return this.strDisplayColumns;
		}
		return "Code;Name";
	}

	
	/**
	 * Unlike getQueryColumnsStr, this returns the stored value with no fallback and may be null.
	 */
	public String getOriginalQueryColumnsStr() {
		return this.strQueryColumns;
	}
	/**
	 * 设置DisplayColumns
	 * @param s
	 */
	public void setDisplayColumns(String s) {
		// Null or empty input leaves the previous value; the cached displayColumns list is not
		// reset by this setter.
		if (s != null && !s.isEmpty()) {
			this.strDisplayColumns = s;

		}
	}

	public String getDisplayColumnsStr() {
		return this.strDisplayColumns;
	}

	/**
	 * Semicolon-separated column keys kept only as a string; no column list is derived from it in
	 * this class.
	 */
	private String strDropviewColumns = null;

	/**
	 * Null or empty input is ignored, as in the other column setters.
	 */
	public void setDropviewColumns(String s) {
		if (s != null && !s.isEmpty()) {
			this.strDropviewColumns = s;
		}
	}

	public String getDropviewColumnsStr() {
		return this.strDropviewColumns;
	}

	/**
	 * Built on the first call by splitting the effective query string on ';' and looking up each
	 * key in the main table, so "Code;Name" yields two entries in that order. The main table must
	 * be resolved, and an unknown key adds whatever the table's get returns for it.
	 */
	public List<MetaColumn> getQueryColumns() {
		if (this.queryColumns == null) {
			List<MetaColumn> list = new ArrayList<MetaColumn>();
			String[] columns = getQueryColumnsStr().split(";");
			for (String column : columns) {
				list.add(getMainTable().get(column));
			}
			this.queryColumns = list;
		}
		return queryColumns;
	}

	/**
	 * Uses strDisplayColumns directly with no fallback, so it must be set before the first call;
	 * each key is looked up in the main table and the list is cached afterwards.
	 */
	public List<MetaColumn> getDisplayColumns() {
		if (displayColumns == null) {
			List<MetaColumn> list = new ArrayList<MetaColumn>();
			String[] columns = strDisplayColumns.split(";");
			MetaColumn col = null;
			for (String column : columns) {
				col = getMainTable().get(column);
				list.add(col);
			}
			this.displayColumns = list;
		}
		return displayColumns;
	}

	/**
	 * Built only for primary type 0 with subtype 6 once mainTable exists, checked twice so that
	 * concurrent callers build it once. newPeriodPointTable may return null, in which case the
	 * field stays null and later calls try again.
	 */
	public MetaTable getMigrationLastPointTable() {
		if (this.primaryType.intValue() == 0
				&& this.secondaryType.intValue() == 6) {
			if (this.mainTable != null && this.migrationLastPointTable == null) {
				synchronized (this) {
					if (this.migrationLastPointTable == null)
						this.migrationLastPointTable = newPeriodPointTable(this.mainTable);
				}
			}
			return this.migrationLastPointTable;
		}
		return null;
	}

	/**
	 * Built with the "_KEYS" suffix under the same type conditions and double-checked locking as
	 * the last-point table.
	 */
	public MetaTable getErpMigrationKeysTable() {
		if (this.primaryType.intValue() == 0
				&& this.secondaryType.intValue() == 6) {
			if (this.mainTable != null && this.erpMigrationKeysTable == null) {
				synchronized (this) {
					if (this.erpMigrationKeysTable == null)
						this.erpMigrationKeysTable = newErpKeysTable(this.mainTable, "_KEYS");
				}
			}

			return this.erpMigrationKeysTable;
		} else {
			return null;
		}
	}

	/**
	 * Built by newErpKeysOtherTable with the "_INCR" suffix under the same type conditions and
	 * locking.
	 */
	public MetaTable getErpMigrationIncrTable() {
		if (this.primaryType.intValue() == 0
				&& this.secondaryType.intValue() == 6) {
			if (this.mainTable != null && this.erpMigrationIncrTable == null) {
				synchronized (this) {
					if (this.erpMigrationIncrTable == null)
						this.erpMigrationIncrTable = newErpKeysOtherTable(this.mainTable, "_INCR");
				}
			}
			return this.erpMigrationIncrTable;
		} else {
			return null;
		}
	}

	/**
	 * Built by newErpKeysOtherTable with the "_NEW" suffix under the same type conditions and
	 * locking.
	 */
	public MetaTable getErpMigrationNewTable() {
		if (this.primaryType.intValue() == 0
				&& this.secondaryType.intValue() == 6) {
			if (this.mainTable != null && this.erpMigrationNewTable == null) {
				synchronized (this) {
					if (this.erpMigrationNewTable == null)
						this.erpMigrationNewTable = newErpKeysOtherTable(this.mainTable, "_NEW");
				}
			}
			return this.erpMigrationNewTable;
		} else {
			return null;
		}
	}

	public MetaTable getMigrationDeltaTable() {
		if (this.primaryType.intValue() != 0
				|| this.secondaryType.intValue() != 6
				|| this.migrationUpdateStrategy.intValue() != 4) {
			return null;
		}
		if (this.mainTable != null && this.migrationDeltaTable == null) {
			synchronized (this) {
				if (this.migrationDeltaTable == null) {
					MetaTable deltaTable = (MetaTable) this.mainTable.clone();
					deltaTable.setKey(this.mainTableKey + "_Delta");
					String defaultDeltaDBName = this.mainTable.getBindingDBTableName() + "_Delta";
					// A default name longer than 30 characters is cut to its first 29. A
					// 25-character binding name gives 31 characters and is cut to 29, while a
					// 24-character one gives exactly 30 and is kept.
					defaultDeltaDBName = defaultDeltaDBName.length() > 30 ? defaultDeltaDBName.substring(0, 29)
							: defaultDeltaDBName;
					// An explicit migrationDeltaDBName replaces the derived default entirely, with
					// no length check.
					String dbName = StringUtil.isEmptyStr(this.migrationDeltaDBName) ? defaultDeltaDBName
							: this.migrationDeltaDBName;
					deltaTable.setDBTableName(dbName);
					MetaColumn column = new MetaColumn();
					column.setKey("Delta_PK");
					column.setDataType(1010);
					column.setPrimaryKey(true);
					column.setAutoGen(true);
					deltaTable.add(column);
					this.migrationDeltaTable = deltaTable;
				}
			}
		}
		return this.migrationDeltaTable;
	}

	public String getMigrationDeltaDBName() {
		return migrationDeltaDBName;
	}

	public void setMigrationDeltaDBName(String migrationDeltaDBName) {
		this.migrationDeltaDBName = migrationDeltaDBName;
	}

	public void setMigrationLastPointTable(MetaTable metaTable) {
		migrationLastPointTable = metaTable;
	}

	public void setErpMigrationKeysTable(MetaTable metaTable) {
		erpMigrationKeysTable = metaTable;
	}

	public void setErpMigrationIncrTable(MetaTable metaTable) {
		erpMigrationIncrTable = metaTable;
	}

	public void setErpMigrationNewTable(MetaTable metaTable) {
		erpMigrationNewTable = metaTable;
	}

	public void setErpMigrationLpNewTable(MetaTable metaTable) {
		erpMigrationLpNewTable = metaTable;
	}

	/**
	 * Null-tolerant lookup used by clone, which may run before a table collection exists.
	 */
	public MetaTable getTable(String key) {
		return (tableCollection != null) ? (MetaTable) tableCollection.get(key) : null;
	}

	public Integer getMigrationUpdateStrategy() {
		return migrationUpdateStrategy;
	}

	public void setMigrationUpdateStrategy(Integer migrationUpdateStrategy) {
		this.migrationUpdateStrategy = migrationUpdateStrategy;
	}

	/**
	 * Returns null unless there are tables and the primary type is 0; each call creates a new
	 * SchemaCreator, so nothing is cached.
	 */
	public ArrayList<MetaSchemaTable> getSchemeTableList() {
		if (tableCollection != null && this.getPrimaryType().intValue() == 0) {
			SchemaCreator sc = new SchemaCreator(this);
			return sc.getSchemeTableList();
		}
		return null;
	}

	/**
	 * 获取键迁移表对应的元数据对象
	 */
	public MetaDataObject getKeysMigrationDataObject() {
		// Unlike the schema list getters, this applies no type or table check before delegating to
		// a new SchemaCreator.
		SchemaCreator sc = new SchemaCreator(this);
		return sc.getKeysMigrationDataObject();
	}

	/**
	 * 获取键迁移表主表的名字
	 */
	public String getKeysMigrationMainTableName() {
		SchemaCreator sc = new SchemaCreator(this);
		return sc.getKeysMigrationMainTableName();
	}

	public ArrayList<MetaSchemaTable> getDictSchemeTableList() {
		if (tableCollection != null && this.getPrimaryType().intValue() == 0) {
			SchemaCreator sc = new SchemaCreator(this);
			return sc.getDictSchemeTableList();
		}
		return null;
	}

	public MetaSchemaTable getFormRightsTable() {
		if (tableCollection != null && this.getPrimaryType().intValue() == 0) {
			SchemaCreator sc = new SchemaCreator(this);
			return sc.getFormRightsTable();
		}
		return null;
	}

	public void setIOProvider(String IOProvider) {
		this.IOProvider = IOProvider;
	}

	public String getIOProvider() {
		return this.IOProvider;
	}

	/**
	 * doPostProcess forces this to false for subtype 5.
	 */
	public Boolean isMaintainDict() {
		return maintainDict;
	}

	public void setMaintainDict(Boolean maintainDict) {
		this.maintainDict = maintainDict;
	}

	/**
	 * 设置MacroCollection
	 * 
	 * @param macroCollection
	 */
	public void setMacroCollection(MetaMacroCollection macroCollection) {
		this.macroCollection = macroCollection;
	}

	/**
	 * 获取MacroCollection
	 */
	public MetaMacroCollection getMacroCollection() {
		return this.macroCollection;
	}

	/**
	 * 设置NamedProcess
	 * 
	 * @param namedProcess
	 */
	public void setNamedProcess(MetaNamedProcess namedProcess) {
		this.namedProcess = namedProcess;
	}

	/**
	 * 获取NamedProcess
	 * 
	 * @return NamedProcess对象
	 */
	public MetaNamedProcess getNamedProcess() {
		return this.namedProcess;
	}

	/**
	 * 获取关联单据key
	 */
	public String getRelateObjectKey() {
		return relateObjectKey;
	}

	/**
	 * 设置关联单据key
	 * 
	 * @param relateObjectKey
	 */
	public void setRelateObjectKey(String relateObjectKey) {
		this.relateObjectKey = relateObjectKey;
	}

	public Integer getZeroPrefix() {
		return zeroPrefix;
	}

	public void setZeroPrefix(Integer zeroprefix) {
		this.zeroPrefix = zeroprefix;
	}

	public void setEmbedTables(MetaEmbedTableCollection embedTables) {
		this.embedTables = embedTables;
	}

	public MetaEmbedTableCollection getEmbedTables() {
		return this.embedTables;
	}

	public void setAuthenticate(Boolean authenticate) {
		this.authenticate = authenticate;
	}

	public Boolean isAuthenticate() {
		return this.authenticate;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Integer getVersion() {
		return this.version;
	}

	/**
	 * 设置DictQueryStatement
	 * 
	 * @param statement
	 */
	public void setDictQueryStatement(MetaDictQueryStatement statement) {
		this.dictQueryStatement = statement;
	}

	/**
	 * 获取DictQueryStatement
	 * 
	 * @return DictQueryStatement对象
	 */
	public MetaDictQueryStatement getDictQueryStatement() {
		return this.dictQueryStatement;
	}

	/**
	 * Returns null unless some group column has group type 1. The result is keyed by the binding
	 * DB table name plus "_LP" and holds clones of the group columns, with group type 1 reset to
	 * -1 on the clone, then the main table's OID and VERID columns.
	 */
	private MetaTable newPeriodPointTable(MetaTable metaTable) {
		boolean isPeriodSum = false;
		Iterator<MetaColumn> itor = metaTable.iterator();
		MetaColumn column = null;
		while (itor.hasNext()) {
			column = itor.next();
			if (column.isGroup() && column.getGroupType().intValue() == 1) {
				isPeriodSum = true;
				break;
			}
		}
		if (!isPeriodSum) {
			return null;
		}
		boolean isKTFocusChange = migrationUpdateStrategy.intValue() == 5;
		MetaTable LPTable = new MetaTable();
		LPTable.setKey(metaTable.getBindingDBTableName() + "_LP");
		itor = metaTable.iterator();
		while (itor.hasNext()) {
			column = itor.next();
			// Under update strategy 5, group columns of group type 0 are left out; otherwise every
			// group column is copied.
			if (column.isGroup()
					&& (!isKTFocusChange || column.getGroupType().intValue() != 0)) {
				MetaColumn clone = (MetaColumn) column.clone();
				if (column.getGroupType().intValue() == 1)
					clone.setGroupType(-1);
				LPTable.add(clone);
			}
		}
		LPTable.add(metaTable.getOIDColumn());
		LPTable.add(metaTable.getVERIDColumn());
		return LPTable;
	}

	/**
	 * Keyed by the binding DB table name plus the suffix, with the suffix also appended to a
	 * non-empty index prefix. The table starts with the OID and VERID columns, then clones of the
	 * group columns whose group type is 0 or 2, and ends with a HashCode column of data type 1010.
	 */
	private MetaTable newErpKeysTable(MetaTable metaTable, String tableType) {
		MetaTable erpKeysTable = new MetaTable();
		erpKeysTable.setKey(StringUtil.strcat(new Object[] { metaTable.getBindingDBTableName(), tableType }));
		String indexPrefix = metaTable.getIndexPrefix();
		if (indexPrefix != null && indexPrefix.length() > 0) {
			erpKeysTable.setIndexPrefix(StringUtil.strcat(new Object[] { indexPrefix, tableType }));
		}
		erpKeysTable.add(metaTable.getOIDColumn());
		erpKeysTable.add(metaTable.getVERIDColumn());
		List<MetaColumn> metaColumns = new ArrayList<MetaColumn>();
		Iterator<MetaColumn> itor = metaTable.iterator();
		MetaColumn column = null;
		MetaColumn clone = null;
		while (itor.hasNext()) {
			column = itor.next();
			if (column.isGroup()) {
				clone = (MetaColumn) column.clone();
				if (column.getGroupType().intValue() == 0
						|| column.getGroupType().intValue() == 2) {
					metaColumns.add(clone);
				}
			}
		}
		metaColumns.forEach(groupColumn -> erpKeysTable.add(groupColumn));
		// Above 16 grouping columns an extra text column GroupCountField of length 255 is added.
		// With 17 grouping columns the table has OID, VERID, 17 group columns, GroupCountField and
		// HashCode, which is 21 columns.
		if (metaColumns.size() > 16) {
			column = new MetaColumn();
			column.setKey("GroupCountField");
			column.setCaption("分组汇总字段");
			column.setDataType(1002);
			column.setLength(255);
			column.setGroupType(0);
			erpKeysTable.add(column);
		}
		column = new MetaColumn();
		column.setKey("HashCode");
		column.setCaption("分组键组合后的hashCode值");
		column.setDataType(1010);
		erpKeysTable.add(column);
		return erpKeysTable;
	}

	private MetaTable newErpKeysOtherTable(MetaTable metaTable, String tableType) {
		MetaTable newTable = new MetaTable();
		newTable.setKey(StringUtil.strcat(new Object[] { metaTable.getBindingDBTableName(), tableType }));
		String indexPrefix = metaTable.getIndexPrefix();
		if (indexPrefix != null && indexPrefix.length() > 0) {
			newTable.setIndexPrefix(StringUtil.strcat(new Object[] { indexPrefix, tableType }));
		}
		Iterator<MetaColumn> itor = metaTable.iterator();
		MetaColumn column = null;
		MetaColumn clone = null;
		while (itor.hasNext()) {
			column = itor.next();
			clone = (MetaColumn) column.clone();
			if (column.getGroupType().intValue() == 0) {
				continue;
			}
			boolean isPassColumn = false;
			isPassColumn = column.getBindingDBColumnName().equals("SOID")
					|| column.getBindingDBColumnName().equals("POID")
					|| column.getBindingDBColumnName().equals("DVERID");
			if (isPassColumn) {
				continue;
			}
			if (column.getBindingDBColumnName().equals("OID")) {
				newTable.add(metaTable.getOIDColumn());
			} else {
				newTable.add(clone);
			}
		}
		column = new MetaColumn();
		column.setKey("GroupId");
		column.setCaption("分组对象标志");
		column.setDataType(1010);
		column.setAutoGen(true);
		newTable.add(column);
		return newTable;
	}

	/***
	 * 元数据迁移参数，首次使用时创建
	 * */
	private MigrationDatabjectParas migrationDatabjectParas = null;

	/**
	 * Created once with the factory passed on the first call; factories passed on later calls are
	 * ignored.
	 */
	public MigrationDatabjectParas getMigrationDatabjectParas(IMetaFactory metaFactory) throws Throwable {
		if (this.migrationDatabjectParas == null) {
			synchronized (this) {
				if (this.migrationDatabjectParas == null) {
					this.migrationDatabjectParas = new MigrationDatabjectParas(metaFactory, this);
				}
			}
		}
		return this.migrationDatabjectParas;
	}

	/**
	 * Plain holder filled and read by callers; this class never computes it.
	 */
	private Map<String, Integer> migrationDataColumnOpSignMap = null;

	public Map<String, Integer> getMigrationDataColumnOpSignMap() {
		return this.migrationDataColumnOpSignMap;
	}

	public void setMigrationDataColumnOpSignMap(Map<String, Integer> migrationDataColumnOpSignMap) {
		this.migrationDataColumnOpSignMap = migrationDataColumnOpSignMap;
	}

	/**
	 * Only for primary type 0 with subtype 6, and only when a migration extension is found and a
	 * main table exists. It changes main-table columns in place: each column of group type 0 that
	 * the extension does not list as a group field is set to -1, so a repeated call finds nothing
	 * further to change.
	 */
	public void calcMigrationExtension(IMetaFactory metaFactory) throws Throwable {
		if (this.primaryType.intValue() != 0
				|| this.secondaryType.intValue() != 6) {
			return;
		}
		MetaMigrationExtension migrationExtension = MigrationExtensionUtil.findMigrationExtension(metaFactory, this,
				this.key);
		if (migrationExtension == null) {
			return;
		}
		MetaColumn metaColumn = null;
		MetaTable mainTab = this.getMainTable();
		if (mainTab == null) {
			return;
		}
		Iterator<MetaColumn> it = mainTab.iterator();
		while (it.hasNext()) {
			metaColumn = it.next();
			if (metaColumn.getGroupType().intValue() == 0) {
				if (!migrationExtension.isGroupField(metaColumn.getKey())) {
					metaColumn.setGroupType(-1);
				}
			}
		}
		return;
	}

	public Boolean isForbiddenSave() {
		return forbiddenSave;
	}

	public void setForbiddenSave(Boolean forbiddenSave) {
		this.forbiddenSave = forbiddenSave;
	}
	/**
	 * 获取是否禁用单据加载
	 */
	public Boolean isForbiddenLoad() {
		return forbiddenLoad;
	}
	
	/**
	 * 设置是否禁用单据加载
	 * @param forbiddenLoad
	 */
	public void setForbiddenLoad(Boolean forbiddenLoad) {
		this.forbiddenLoad = forbiddenLoad;
	}
	/**
	 * 获取是否禁用单据删除
	 */
	public Boolean isForbiddenDelete() {
		return forbiddenDelete;
	}
	
	/**
	 * 设置是否禁用单据删除
	 * @param forbiddenDelete
	 */
	public void setForbiddenDelete(Boolean forbiddenDelete) {
		this.forbiddenDelete = forbiddenDelete;
	}
	
	public boolean isProviderInit() {
		return providerInit;
	}

	public void setProviderInit(boolean providerInit) {
		this.providerInit = providerInit;
	}

	public boolean isAutoGen() {
		return this.autoGen;
	}

	public void setAutoGen(boolean autoGen) {
		this.autoGen = autoGen;
	}

	public Integer getLoadRightsType() {
		return loadRightsType;
	}

	public void setLoadRightsType(Integer loadRightsType) {
		this.loadRightsType = loadRightsType;
	}

	public String getGlobalRightFilter() {
		return globalRightFilter;
	}

	public void setGlobalRightFilter(String globalRightFilter) {
		this.globalRightFilter = globalRightFilter;
	}

	public Boolean isCheckAfterLoad() {
		return checkAfterLoad;
	}

	public void setCheckAfterLoad(Boolean checkAfterLoad) {
		this.checkAfterLoad = checkAfterLoad;
	}

	public void setRollDataStrategy(Integer s) {
		this.rollDataStrategy = s;
	}

	public Integer getRollDataStrategy() {
		return this.rollDataStrategy;
	}

	@Override
	public void merge(MetaDataObject dataObject) {
		// Requires both table collections to be set. Tables with a new key are added as the same
		// instances from the other object, and tables whose key already exists are merged into the
		// local table.
		for (MetaTable parentMetaTable : dataObject.tableCollection) {
			String parentTableKey = parentMetaTable.getKey();
			if (!tableCollection.containsKey(parentTableKey)) {
				tableCollection.add(parentMetaTable);
			} else {
				MetaTable metaTable = tableCollection.get(parentTableKey);
				metaTable.merge(parentMetaTable);
			}
		}

		// An empty local rule set adopts the other object's collection instance. Otherwise a rule
		// is added only when no existing rule has the same error info, so two rules with equal
		// error info count as duplicates.
		if (dataObject.checkRuleCollection != null && dataObject.checkRuleCollection.size() > 0) {
			if (checkRuleCollection == null || checkRuleCollection.size() == 0) {
				this.checkRuleCollection = dataObject.checkRuleCollection;
			} else {
				List<MetaCheckRule> metaCheckRuleList = this.checkRuleCollection.getList();
				List<Object> metaCheckRuleKeyList = metaCheckRuleList.stream()
						.map(MetaCheckRule::getErrorInfo)
						.collect(Collectors.toList());

				for (MetaCheckRule metaCheckRule : dataObject.checkRuleCollection) {
					if (!metaCheckRuleKeyList.contains(metaCheckRule.getErrorInfo())) {
						this.checkRuleCollection.add(metaCheckRule);
					}
				}
			}
		}

		// Embedded tables follow the same pattern as check rules, with the table-keys value
		// deciding what counts as a duplicate.
		if (dataObject.embedTables != null && dataObject.embedTables.size() > 0) {
			if (embedTables == null || embedTables.size() == 0) {
				this.embedTables = dataObject.embedTables;
			} else {
				List<MetaEmbedTable> metaEmbedTableList = this.embedTables.getList();
				List<String> metaEmbedTableKeyList = metaEmbedTableList.stream()
						.map(MetaEmbedTable::getTableKeys)
						.collect(Collectors.toList());

				for (MetaEmbedTable embedTable : dataObject.embedTables) {
					if (!metaEmbedTableKeyList.contains(embedTable.getTableKeys())) {
						this.embedTables.add(embedTable);
					}
				}
			}
		}

		// Any non-null value from the other object overrides the local one, including an empty
		// string.
		if (dataObject.noPrefix != null) {
			this.noPrefix = dataObject.noPrefix;
		}

		if (dataObject.customNoPrefix != null) {
			this.customNoPrefix = dataObject.customNoPrefix;
		}

		// For subtypes 3, 4 and 5 the cached display list is cleared, which also empties any list
		// already handed out, and then rebuilt at once from the new string, so the new keys must
		// exist in the main table.
		if (dataObject.strDisplayColumns != null) {
			this.strDisplayColumns = dataObject.strDisplayColumns;
			if (this.getSecondaryType().intValue() == 3
					|| this.getSecondaryType().intValue() == 4
					|| this.getSecondaryType().intValue() == 5) {
				this.getDisplayColumns().clear();
				this.displayColumns = null;
				this.getDisplayColumns();
			}
		}

		if (dataObject.strQueryColumns != null) {
			this.strQueryColumns = dataObject.strQueryColumns;
		}

		if (dataObject.globalRightFilter != null) {
			this.globalRightFilter = dataObject.globalRightFilter;
		}

		// -1 from the other object means keep the local value; any other value, including the
		// default 6, overwrites it.
		if (dataObject.zeroPrefix != -1) {
			this.zeroPrefix = dataObject.zeroPrefix;
		}

		if (dataObject.loadRightsType != -1) {
			this.loadRightsType = dataObject.loadRightsType;
		}

		if (dataObject.checkAfterLoad != null) {
			this.checkAfterLoad = dataObject.checkAfterLoad;
		}

		if (dataObject.authenticate != null) {
			this.authenticate = dataObject.authenticate;
		}
	}

	public Boolean isMaintainSchema() {
		return maintainSchema;
	}

	public void setMaintainSchema(Boolean maintainSchema) {
		this.maintainSchema = maintainSchema;
	}

	/**
	 * With no old object, the full schema list is returned. With a different key the result is
	 * empty. Otherwise the result holds the new tables missing from the old object and those for
	 * which newTable.compare(oldTable) returns true; tables present only in the old object are not
	 * reported.
	 */
	public List<MetaSchemaTable> compareAndGet(MetaDataObject oldObj, boolean dict) {
		if (oldObj == null) {
			return dict ? getDictSchemeTableList() : this.getSchemeTableList();
		}

		List<MetaSchemaTable> tableList = new ArrayList<MetaSchemaTable>();
		if (this.getKey().equals(oldObj.getKey())) {
			Map<String, MetaSchemaTable> oldTableMap = oldObj.getSchemaTableMap(dict);
			Map<String, MetaSchemaTable> newTableMap = this.getSchemaTableMap(dict);
			for (Map.Entry<String, MetaSchemaTable> entry : newTableMap.entrySet()) {
				if (oldTableMap.containsKey(entry.getKey())) {
					MetaSchemaTable oldTable = oldTableMap.get(entry.getKey());
					MetaSchemaTable newTable = entry.getValue();
					if (newTable.compare(oldTable)) {
						tableList.add(newTable);
					}
				} else {
					tableList.add(entry.getValue());
				}
			}
			return tableList;
		}
		return tableList;
	}

	/**
	 * Keyed by schema table key, so a later table with the same key replaces an earlier one; an
	 * empty map is returned when the underlying list is null.
	 */
	public Map<String, MetaSchemaTable> getSchemaTableMap(boolean dict) {
		Map<String, MetaSchemaTable> tableMap = new HashMap<String, MetaSchemaTable>();
		List<MetaSchemaTable> tableList = null;
		if (dict) {
			tableList = getDictSchemeTableList();
		} else {
			tableList = getSchemeTableList();
		}
		if (tableList != null) {
			for (MetaSchemaTable schemaTable : tableList) {
				tableMap.put(schemaTable.getKey(), schemaTable);
			}
			return tableMap;
		}
		return tableMap;
	}

	/**
	 * Builds the form rights table when there is no old object, or when both have the same key but
	 * different main table keys, for example "Head" against "Main". A different object key never
	 * counts as a change, and the table is built only for primary type 0 with tables present.
	 */
	public MetaSchemaTable compareAndGetFormRights(MetaDataObject oldObj) {
		boolean change = false;
		if (oldObj == null) {
			change = true;
		}
		if (oldObj != null && this.getKey().equals(oldObj.getKey())) {
			String newMainKey = this.getMainTableKey();
			String oldMainKey = oldObj.getMainTableKey();
			if (!newMainKey.equals(oldMainKey)) {
				change = true;
			}
		}
		if (change && tableCollection != null && this.getPrimaryType().intValue() == 0) {
			SchemaCreator sc = new SchemaCreator(this);
			return sc.getFormRightsTable();
		}
		return null;
	}

	public Integer getDictCacheCheckMode() {
		return this.dictCacheCheckMode;
	}
	
	/**
	 * After the parent's deep copy, the project reference is set again, since the field is
	 * transient, and setProject also refreshes projectKey on the copy.
	 */
	@Override
	public AbstractMetaObject depthClone() {
		MetaDataObject dataObject = (MetaDataObject)super.depthClone();
		dataObject.setProject(project);
		return dataObject;
	}

	public void setDictCacheCheckMode(Integer dictCacheCheckMode) {
		this.dictCacheCheckMode = dictCacheCheckMode;
	}
}
