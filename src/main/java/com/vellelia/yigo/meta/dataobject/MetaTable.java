/*
 * Holds the metadata of one table as a keyed collection of MetaColumn entries, together with its
 * nested filter, statement, parameter, source and index objects. createChildMetaObject builds
 * these children as the definition is read. doPostProcess must then run to bind the well-known
 * system columns (OID, SOID, VERID and the rest) to fields, flag some of them as system-controlled
 * and append generated columns. Names for the bound database table, the history table and the
 * index prefix are derived from dbTableName and key, and the index prefix is cached in
 * tempIndexPrefix. clone copies the definition, and merge folds a parent table's columns, orderBy
 * and indexes into this one.
 */
package com.vellelia.yigo.meta.dataobject;

import com.vellelia.yes.common.util.Callback;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericKeyCollectionWithKey;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.common.MetaStatement;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.form.IPropertyMerger;
import com.vellelia.yigo.meta.schema.MetaIndex;
import com.vellelia.yigo.meta.schema.MetaIndexCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MetaTable extends GenericKeyCollectionWithKey<MetaColumn> implements IPropertyMerger<MetaTable> {

	private static final long serialVersionUID = 1L;

	/**
	 * Lookup key of the table; also the fallback database table name when dbTableName is empty.
	 */
	private String key = "";

	private String caption = "";

	/**
	 * Explicit database table name; an empty or null value makes getBindingDBTableName use key
	 * instead.
	 */
	private String dbTableName = "";

	private int tableMode = 0;

	private int sourceType = 0;

	private boolean persist = true;

	/**
	 * Nested statement child; getStringStatement returns null while this is unset.
	 */
	private MetaStatement statement = null;

	private String formula = "";

	private String impl = "";

	private String parentKey = "";

	private boolean hidden = false;

	private boolean uniquePrimary = false;

	private MetaTableFilter filter = null;

	private MetaIndexCollection indexCollection = null;

	private boolean loadInMidUse = true;

	/**
	 * Explicit index prefix; when non-empty it is returned as-is by both getIndexPrefix4Create and
	 * getIndexPrefix2.
	 */
	private String indexPrefix = "";

	private String primaryKey = "";

	private boolean refreshFilter = false;

	private boolean lazyLoad = false;

	/**
	 * Lazily derived index prefix shared by getIndexPrefix4Create and getIndexPrefix2, so
	 * whichever of them runs first fixes the cached value for both.
	 */
	private String tempIndexPrefix = null;

	/**
	 * These column fields are filled only by doPostProcess, which matches column keys
	 * case-insensitively, and are cleared by reset before each scan.
	 */
	private MetaColumn OID = null;

	private MetaColumn SOID = null;

	private MetaColumn POID = null;

	private MetaColumn VERID = null;

	private MetaColumn DVERID = null;

	private MetaColumn STATUS = null;

	private MetaColumn INSTANCEID = null;

	private MetaColumn CLUSTERID = null;

	private MetaColumn MAPKEY = null;

	private MetaColumn NO = null;

	private MetaColumn BILLDATE = null;

	private MetaColumn CREATETIME = null;

	private MetaColumn LAYER = null;

	private MetaColumn HIDDEN = null;
	
	private MetaColumn SEQUENCE = null;

	private MetaColumn CREATOR = null;

	private MetaColumn MODIFIER = null;

	private MetaColumn MODIFYTIME = null;
	
	private MetaColumn CHECKER = null;

	private MetaColumn CHECKERTIME = null;

	private MetaColumn SrcOID = null;
	
	private MetaColumn SrcSOID = null;
	
	private MetaColumn MapCount = null;
	
	private MetaColumn SVERID = null;
	
	private MetaColumn SUBMITTER = null;

	/**
	 * Explicit history table name; when empty, getHistoryTableName derives one from the binding
	 * table name.
	 */
	private String hisTableName = "";

	private int levelID = -1;

	private MetaParameterCollection parameterCollection = null;
	
	private MetaTableSourceCollection sourceCollection = null;
	
	/**
	 * Cache for getSortColumns; built on first call and never rebuilt afterwards.
	 */
	private List<MetaColumn> sortColumns = null;

	private String orderBy = "";

	private String groupBy = "";
	
	private boolean useCursor = false;
	
	private String convertor = "";
	
	private boolean T =false;

	public static final String _T = "_T";
	
	public String getKey() {
		return key;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> metaObjectList) {
		addAll(metaObjectList, filter, parameterCollection, sourceCollection, statement, indexCollection);
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object metaFactory, Object extData, String tagName, Object parent, int metaVersion) throws MetaException {
		Object o = null;
		if ("Column".equals(tagName)) {
			o = new MetaColumn();
			((AbstractMetaObject) o).preProcessMetaObject(env, metaFactory, extData, parent, metaVersion);
			add((MetaColumn) o);
		} else if ("ParameterCollection".equals(tagName)){
			parameterCollection = new MetaParameterCollection();
			o = parameterCollection;
		} else if ("Statement".equals(tagName)) {
			statement = new MetaStatement();
			o = statement;
		} else if("TableSourceCollection".equals(tagName)){
			sourceCollection = new MetaTableSourceCollection();
			o = sourceCollection;
		} else if("TableFilter".equals(tagName)){
			filter = new MetaTableFilter();
			o = filter;
		} else if("IndexCollection".equals(tagName)){
			indexCollection = new MetaIndexCollection();
			o = indexCollection;
		}
		return (AbstractMetaObject) o;
	}

	public String getCaption() {
		return caption;
	}

	public int getTableMode() {
		return tableMode;
	}

	public int getSourceType() {
		return sourceType;
	}

	/**
	 * Returns true only when tableMode is exactly 0; any other mode value counts as not head.
	 */
	public boolean isHead() {
		if (this.tableMode == 0) {
			return true;
		}
		return false;
	}

	public boolean isPersist() {
		return persist;
	}
	
	public void setKey(String key) {
		this.key = key;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setTableMode(int tableMode) {
		this.tableMode = tableMode;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public void setPersist(boolean persist) {
		this.persist = persist;
	}

	public void setDBTableName(String dbTableName) {
		this.dbTableName = dbTableName;
	}

	public String getDBTableName() {
		return dbTableName;
	}

	public String getBindingDBTableName() {
		// Example: key "Orders" with an empty dbTableName gives "Orders"; with dbTableName "T_ORD"
		// it gives "T_ORD".
		return (dbTableName != null && !dbTableName.isEmpty()) ? dbTableName : key;
	}

	public String getHistoryTableName() {
		// Falls back to the binding table name plus "_HIS": key "Orders" with no dbTableName or
		// hisTableName gives "Orders_HIS".
		return (hisTableName != null && !hisTableName.isEmpty()) ? hisTableName : (getBindingDBTableName() + "_HIS");
	}

	public String getStringStatement() {
		return statement != null ? statement.getContent() : null;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public String getFormula() {
		return formula;
	}

	public void setImpl(String impl) {
		this.impl = impl;
	}

	public String getImpl() {
		return impl;
	}

	public MetaStatement getStatement() {
		return statement;
	}
	
	public void setStatement(MetaStatement statement) {
		this.statement = statement;
	}

	public MetaTableFilter getFilter() {
		return filter;
	}

	public void setFilter(MetaTableFilter filter) {
		this.filter = filter;
	}

	/**
	 * Returns the columns whose sort value is non-zero, in collection order; the list is built
	 * once, so columns added after the first call, such as ones generated by doPostProcess, do not
	 * appear in it.
	 */
	public List<MetaColumn> getSortColumns(){
		if(sortColumns==null){
			List<MetaColumn> tempList = new ArrayList<MetaColumn>();
			for(MetaColumn col : this){
				if(col.getSort() != 0){
					tempList.add(col);
				}
			}
			sortColumns = tempList;
		}
		return sortColumns;
	}

	public String getParentKey() {
		return parentKey;
	}

	public void setParentKey(String parentKey) {
		this.parentKey = parentKey;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setUniquePrimary(boolean uniquePrimary) {
		this.uniquePrimary = uniquePrimary;
	}

	public boolean isUniquePrimary() {
		return uniquePrimary;
	}
	
	public boolean isLoadInMidUse() {
		return loadInMidUse;
	}
	
	public void setLoadInMidUse(boolean loadInMidUse) {
		this.loadInMidUse = loadInMidUse;
	}
	
	public boolean isLazyLoad() {
		return lazyLoad;
	}
	
	public void setLazyLoad(boolean lazyLoad) {
		this.lazyLoad = lazyLoad;
	}
	
	public void setSourceCollection(MetaTableSourceCollection sourceCollection){
		this.sourceCollection = sourceCollection;
	}
	
	public MetaTableSourceCollection getSourceCollection(){
		return this.sourceCollection;
	}

	public MetaIndexCollection getIndexCollection() {
		return indexCollection;
	}

	public void setIndexCollection(MetaIndexCollection indexCollection) {
		this.indexCollection = indexCollection;
	}

	/**
	 * Before doPostProcess has bound OID, this falls back to a lookup of the column keyed "OID" in
	 * the collection.
	 */
	public MetaColumn getOIDColumn() {
		if (this.OID != null) {
			return this.OID;
		}
		return this.get("OID");
	}
	
	public MetaColumn getSOIDColumn() {
		return SOID;
	}
	
	public MetaColumn getPOIDColumn() {
		return POID;
	}
	
	public MetaColumn getVERIDColumn() {
		return VERID;
	}

	public MetaColumn getDVERIDColumn() {
		return DVERID;
	}

	public MetaColumn getSTATUSColumn() {
		return STATUS;
	}

	public MetaColumn getINSTANCEIDColumn() {
		return INSTANCEID;
	}

	public MetaColumn getCLUSTERIDColumn() {
		return CLUSTERID;
	}

	public MetaColumn getMAPKEYColumn() {
		return this.MAPKEY;
	}

	public MetaColumn getNOColumn() {
		return NO;
	}

	public MetaColumn getBILLDATEColumn() {
		return BILLDATE;
	}

	public MetaColumn getCREATETIMEColumn() {
		return CREATETIME;
	}

	public MetaColumn getLayerColumn() {
		return this.LAYER;
	}

	public MetaColumn getHiddenColumn() {
		return this.HIDDEN;
	}
	
	public MetaColumn getSequenceColumn() {
		return this.SEQUENCE;
	}

	public MetaColumn getCreatorColumn() {
		return CREATOR;
	}

	public MetaColumn getModifierColumn() {
		return MODIFIER;
	}

	public MetaColumn getModifytimeColumn() {
		return MODIFYTIME;
	}

	public MetaColumn getCHECKER() {
		return CHECKER;
	}

	public MetaColumn getCHECKERTIME() {
		return CHECKERTIME;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public MetaColumn getSrcOIDColumn() {
		return SrcOID;
	}
	
	public MetaColumn getSrcSOIDColumn() {
		return SrcSOID;
	}

	public String getGroupBy() {
		return groupBy;
	}

	public void setGroupBy(String groupBy) {
		this.groupBy = groupBy;
	}

	public String getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}

	public void setUseCursor(boolean useCursor) {
		this.useCursor = useCursor;
	}

	public boolean isUseCursor() {
		return useCursor;
	}

	public void setRefreshFilter(boolean refreshFilter) {
		this.refreshFilter = refreshFilter;
	}

	public boolean isRefreshFilter() {
		return refreshFilter;
	}

	
	public void setConvertor(String convertor) {
		this.convertor = convertor;
	}

	
	public String getConvertor() {
		return convertor;
	}
	
	public boolean isT() {
		return T;
	}

	public void setT(boolean t) {
		this.T = t;
	}

	/**
	 * Clears every bound system column; the seven that doPostProcess flags as system-controlled
	 * get that flag reset first, so a column that is no longer matched on the next scan does not
	 * keep it.
	 */
	private void reset() {
		if (this.OID != null) {
			OID.setSystemControlField(false);
			this.OID = null;
		}
		if (this.SOID != null) {
			SOID.setSystemControlField(false);
			this.SOID = null;
		}
		if (this.POID != null) {
			POID.setSystemControlField(false);
			this.POID = null;
		}
		if (this.VERID != null) {
			VERID.setSystemControlField(false);
			this.VERID = null;
		}
		if (this.DVERID != null) {
			DVERID.setSystemControlField(false);
			this.DVERID = null;
		}
		if (this.MAPKEY != null) {
			this.MAPKEY.setSystemControlField(false);
			this.MAPKEY = null;
		}
		if (this.NO != null) {
			this.NO.setSystemControlField(false);
			this.NO = null;
		}
		this.STATUS = null;
		this.INSTANCEID = null;
		this.CLUSTERID = null;
		this.CREATETIME = null;
		this.BILLDATE = null;
		this.LAYER = null;
		this.HIDDEN = null;
		this.SEQUENCE = null;
		this.CREATOR = null;
		this.MODIFIER = null;
		this.MODIFYTIME = null;
		this.SrcOID = null;
		this.SrcSOID = null;
		this.MapCount = null;
		this.CHECKER = null;
		this.CHECKERTIME = null;
		this.SVERID = null;
		this.SUBMITTER = null;
	}

	/**
	 * Rebinds the system columns from the current column keys, collects generated columns and
	 * appends them, then invokes the optional callback with this table.
	 */
	public void doPostProcess(int metaVersion, Callback<AbstractMetaObject, Boolean> callback) throws MetaException {
		reset();
		LinkedList<MetaColumn> autoGenColumnList = new LinkedList<MetaColumn>();
		Iterator<MetaColumn> it = iterator();
		MetaColumn metaColumn = null;
		while (it.hasNext()) {
			metaColumn = it.next();
			String key = metaColumn.getKey();
			// Keys are compared case-insensitively, so "oid" and "Oid" both bind OID; if two
			// columns match the same name, the later one in iteration order ends up in the field.
			if ("OID".equalsIgnoreCase(key)) {
				this.OID = metaColumn;
				metaColumn.setSystemControlField(true);
			} else if ("SOID".equalsIgnoreCase(key)) {
				this.SOID = metaColumn;
				metaColumn.setSystemControlField(true);
			} else if ("POID".equalsIgnoreCase(key)) {
				this.POID = metaColumn;
				metaColumn.setSystemControlField(true);
			} else if ("VERID".equalsIgnoreCase(key)) {
				this.VERID = metaColumn;
				metaColumn.setSystemControlField(true);
			} else if ("DVERID".equalsIgnoreCase(key)) {
				this.DVERID = metaColumn;
				metaColumn.setSystemControlField(true);
			} else if ("Status".equalsIgnoreCase(key)) {
				this.STATUS = metaColumn;
			} else if ("InstanceID".equalsIgnoreCase(key)) {
				this.INSTANCEID = metaColumn;
			} else if ("ClusterID".equalsIgnoreCase(key)) {
				this.CLUSTERID = metaColumn;
			} else if ("MapKey".equalsIgnoreCase(key)) {
				this.MAPKEY = metaColumn;
				metaColumn.setSystemControlField(true);
			} else if ("NO".equalsIgnoreCase(key)) {
				this.NO = metaColumn;
				metaColumn.setSystemControlField(true);
			} else if ("CreateTime".equalsIgnoreCase(key)) {
				this.CREATETIME = metaColumn;
			} else if ("BillDate".equalsIgnoreCase(key)) {
				this.BILLDATE = metaColumn;
			} else if ("Layer".equalsIgnoreCase(key)) {
				this.LAYER = metaColumn;
			} else if ("Hidden".equalsIgnoreCase(key)) {
				this.HIDDEN = metaColumn;
			} else if ("Sequence".equalsIgnoreCase(key)) {
				this.SEQUENCE = metaColumn;
			} else if ("Creator".equalsIgnoreCase(key)) {
				this.CREATOR = metaColumn;
			} else if ("Modifier".equalsIgnoreCase(key)) {
				this.MODIFIER = metaColumn;
			} else if ("ModifyTime".equalsIgnoreCase(key)) {
				this.MODIFYTIME = metaColumn;
			} else if ("SrcOID".equalsIgnoreCase(key)) {
				this.SrcOID = metaColumn;
			} else if ("SrcSOID".equalsIgnoreCase(key)) {
				this.SrcSOID = metaColumn;
			} else if ("MapCount".equalsIgnoreCase(key)) {
				this.MapCount = metaColumn;
			} else if ("Checker".equalsIgnoreCase(key)) {
				this.CHECKER = metaColumn;
			} else if ("CheckerTime".equalsIgnoreCase(key)) {
				this.CHECKERTIME = metaColumn;
			} else if ("SVERID".equalsIgnoreCase(key)) {
				this.SVERID = metaColumn;
			} else if ("Submitter".equalsIgnoreCase(key)) {
				this.SUBMITTER = metaColumn;
			}
			// Generated columns go into autoGenColumnList rather than being added here, which
			// keeps the collection unchanged while it is being iterated.
			MetaColumn ctrlColumn = null;
			//生成访问控制字段
			if (metaColumn.isAccessControl()) {
				ctrlColumn = new MetaColumn();
				// An access-controlled column "Price" yields a column "Price_CF" with default
				// value "0" that is marked persistent.
				ctrlColumn.setKey(metaColumn.getKey() + "_CF");
				ctrlColumn.setDataType(1001);
				ctrlColumn.setDefaultValue("0");
				ctrlColumn.setPersist(true);
				autoGenColumnList.add(ctrlColumn);
			}
			//生成期初期末拆分列
			if (metaColumn.getSplitType() == 0) {
				// A split column is doubled into begin and end columns that copy its data type,
				// precision, scale and length; for key "Amount" bound to database column "AMT"
				// this gives keys "Amount_begin" and "Amount_end" on columns "AMT_begin" and
				// "AMT_end", with the caption plus a suffix as caption.
				String beginColumn = metaColumn.getKey() + "_begin";
				String endColumn = metaColumn.getKey() + "_end";
				ctrlColumn = new MetaColumn();
				ctrlColumn.setKey(beginColumn);
				ctrlColumn.setCaption(metaColumn.getCaption() + "_期初");
				ctrlColumn.setDataType(metaColumn.getDataType());
				ctrlColumn.setDBColumnName(metaColumn.getBindingDBColumnName() + "_begin");
				ctrlColumn.setPrecision(metaColumn.getPrecision());
				ctrlColumn.setScale(metaColumn.getScale());
				ctrlColumn.setLength(metaColumn.getLength());
				ctrlColumn.setAutoGen(true);
				autoGenColumnList.add(ctrlColumn);
				ctrlColumn = new MetaColumn();
				ctrlColumn.setKey(endColumn);
				ctrlColumn.setCaption(metaColumn.getCaption() + "_期末");
				ctrlColumn.setDataType(metaColumn.getDataType());
				ctrlColumn.setDBColumnName(metaColumn.getBindingDBColumnName() + "_end");
				ctrlColumn.setPrecision(metaColumn.getPrecision());
				ctrlColumn.setScale(metaColumn.getScale());
				ctrlColumn.setLength(metaColumn.getLength());
				ctrlColumn.setAutoGen(true);
				autoGenColumnList.add(ctrlColumn);
			}
			//生成Code、Name类型列的默认值
			String codeColumnKey = metaColumn.getCodeColumnKey();
			// Columns referenced as code or name columns get an empty-string default when their
			// default is blank; a blank reference key or a key not found in this table is skipped.
			MetaColumn codeColumn = StringUtils.isBlank(codeColumnKey) ? null : get(codeColumnKey);
			if (codeColumn != null && StringUtils.isBlank(codeColumn.getDefaultValue())) { 
				codeColumn.setDefaultValue("");
			}
			String nameColumnKey = metaColumn.getNameColumnKey();
			MetaColumn nameColumn = StringUtils.isBlank(nameColumnKey) ? null : get(nameColumnKey);
			if (nameColumn != null && StringUtils.isBlank(nameColumn.getDefaultValue())) { 
				nameColumn.setDefaultValue("");
			}
		}
		// Generated columns are added only when no column with that key exists yet, so a
		// user-defined "Amount_begin" is kept and repeated post-processing does not duplicate
		// entries.
		Iterator<MetaColumn> itAutoGen = autoGenColumnList.iterator();
		MetaColumn ctrlColumn = null;
		while (itAutoGen.hasNext()) {
			ctrlColumn = itAutoGen.next();
			if (!containsKey(ctrlColumn.getKey())) {
				add(ctrlColumn);
			}
		}
		// Exceptions from the callback are caught and their stack trace printed, so a failing
		// callback does not fail post-processing.
		if (callback != null) {
			try {
				callback.call(this);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public AbstractMetaObject clone() {
		// super.clone produces the copy; the filter, statement, parameter collection and source
		// collection are each cloned when non-null, so the copy holds its own instances of them,
		// while strings and flags are assigned as values.
		MetaTable newObject= (MetaTable) super.clone();
		newObject.setKey(key);
	    newObject.setCaption(caption);
	    newObject.setDBTableName(dbTableName);
	    newObject.setTableMode(tableMode);
	    newObject.setSourceType(sourceType);
	    newObject.setPersist(persist);
	    newObject.setStatement(statement);
	    newObject.setFilter(filter!=null?(MetaTableFilter)this.filter.clone():null);
	    newObject.setStatement(this.statement == null ? null : (MetaStatement)this.statement.clone());
	    newObject.setParentKey(this.parentKey);
	    newObject.setHidden(hidden);
	    newObject.setUniquePrimary(uniquePrimary);
	    newObject.setRefreshFilter(this.refreshFilter);
	    newObject.setHisTableName(this.hisTableName);
	    newObject.setParameterCollection(this.parameterCollection == null ? null : (MetaParameterCollection) this.parameterCollection.clone());
	    newObject.setSourceCollection(this.sourceCollection == null ? null : (MetaTableSourceCollection) this.sourceCollection.clone());
	    newObject.setOrderBy(this.orderBy);
	    newObject.setGroupBy(this.groupBy);
	    newObject.setConvertor(this.convertor);
	    newObject.setFormula(formula);
		newObject.setImpl(impl);
		newObject.setLoadInMidUse(this.loadInMidUse);
	    newObject.setLazyLoad(this.lazyLoad);
	    newObject.setIndexPrefix(this.indexPrefix);
	    newObject.setPrimaryKey(primaryKey);
	    newObject.setUseCursor(this.useCursor);
	    newObject.setT(this.T);
		return newObject;
	}
	
	@Override
	public AbstractMetaObject newInstance() {
		return new MetaTable();
	}

	public void setIndexPrefix(String indexPrefix) {
		this.indexPrefix = indexPrefix;
	}
	
	public String getIndexPrefix() {
		return this.indexPrefix;
	}
	
	/**
	 * Without an explicit prefix, returns "I_" plus the last 15 characters of the binding table
	 * name; for a 20-character name "ABCDEFGHIJKLMNOPQRST" the prefix is "I_FGHIJKLMNOPQRST", and
	 * names of 15 or fewer characters are used whole.
	 */
	public String getIndexPrefix4Create() {
		if (this.indexPrefix != null && !indexPrefix.isEmpty()) {
			return this.indexPrefix;
		}
		
		if (tempIndexPrefix == null) {
			String tableKey = getBindingDBTableName();
			int length = tableKey.length();
			tempIndexPrefix = "I_" + ((length > 15) ? tableKey.substring((length - 15)) : tableKey);
		}

				return tempIndexPrefix;
	}
	
	/**
	 * Without an explicit prefix, names of up to 17 characters give "I_" plus the name; longer
	 * names give "I_", the first and last characters, then 15 characters sampled by getSpiltInfo
	 * for split counts 2 through 6, so the result is always 19 characters long.
	 */
	public String getIndexPrefix2() {
		if (this.indexPrefix != null && !indexPrefix.isEmpty()) {
			return this.indexPrefix;
		}
		
		if (tempIndexPrefix == null) {
			String tableKey = getBindingDBTableName();
			Double length = new Double(tableKey.length());
			if (length <= 17) {
				tempIndexPrefix = "I_" + tableKey;
				return tempIndexPrefix;
			}
			
			// For the 20-character name "ABCDEFGHIJKLMNOPQRST" this builds "I_AT", then appends K;
			// G N; F K P; E I M Q; D G K N Q, giving "I_ATKGNFKPEIMQDGKNQ".
			StringBuffer sb = new StringBuffer("I_");

			sb.append(tableKey.charAt(0));
			sb.append(tableKey.charAt(tableKey.length() - 1 ));
			
			for (int spiltCount = 2; spiltCount < 7; spiltCount++) {
				getSpiltInfo(tableKey, length, spiltCount,sb);
				tempIndexPrefix = sb.toString();
			}
		}
		
			return tempIndexPrefix;
	}
	
	
	/**
	 * Appends the characters at positions floor(length / spiltCount * i) for i from 1 to
	 * spiltCount - 1; the highest position stays below length, so charAt stays in range.
	 */
	private void getSpiltInfo(String s,Double length, int spiltCount,StringBuffer sb) {
		for(int i = 1; i < spiltCount; i++) {
			Double index = (length / spiltCount) * i;
			sb.append(s.charAt(index.intValue()));
		}
	}

	public int getLevelID() {
		return levelID;
	}

	public void setLevelID(int levelID) {
		this.levelID = levelID;
	}
	
	public MetaParameterCollection getParameterCollection() {
    return parameterCollection;
  }

  public void setParameterCollection(MetaParameterCollection parameterCollection) {
    this.parameterCollection = parameterCollection;
  }


	public MetaColumn getMapCount() {
		return MapCount;
	}

	public void setMapCount(MetaColumn mapCount) {
		MapCount = mapCount;
	}

	public MetaColumn getSVERID() {
		return SVERID;
	}

	public void setSVERID(MetaColumn sVERID) {
		SVERID = sVERID;
	}

	public MetaColumn getSUBMITTER() {
		return SUBMITTER;
	}

	public void setSUBMITTER(MetaColumn sUBMITTER) {
		SUBMITTER = sUBMITTER;
	}
	
	public String getHisTableName() {
		return hisTableName;
	}

	public void setHisTableName(String hisTableName) {
		this.hisTableName = hisTableName;
	}
	@Override
	public void initI18nColumn(IMetaFactory metaFactory) throws Throwable{
		if(metaFactory.getSolution().isEnableMultiLang() == false){
			return;
		}
		metaFactory.getSolution().getLangConfig();
		
		LinkedList<MetaColumn> autoGenColumnList = new LinkedList<MetaColumn>();
		Iterator<MetaColumn> it = iterator();
		MetaColumn metaColumn = null;
		
		MetaColumn ctrlColumn = null;
		Iterator<MetaColumn> itAutoGen = autoGenColumnList.iterator();
		while (itAutoGen.hasNext()) {
			ctrlColumn = itAutoGen.next();
			add(ctrlColumn);
		}
	}

	
	@Override
	public void merge(MetaTable parentMetaTable) {
		Iterator<MetaColumn> metaColumns = parentMetaTable.iterator();
		if(StringUtils.isNotEmpty(parentMetaTable.orderBy)){
			this.orderBy = parentMetaTable.orderBy;
		}
		while(metaColumns.hasNext()){
			MetaColumn metaColumn = metaColumns.next();
			if(!containsKey(metaColumn.getKey())){
				this.add((MetaColumn) metaColumn.clone());
			}
		}
		if(parentMetaTable.indexCollection != null && parentMetaTable.indexCollection.size() > 0){
			// When this table has no indexes, it takes the parent's index collection object
			// itself, so both tables then share one collection.
			if(this.indexCollection == null || this.indexCollection.size() == 0){
				this.indexCollection = parentMetaTable.indexCollection;
			}else{
				// Otherwise an index with the same key is merged into this table's index, and any
				// other parent index is added as the same object the parent holds.
				for(MetaIndex metaIndex : parentMetaTable.indexCollection){
					if(this.indexCollection.containsKey(metaIndex.getKey())){
						this.indexCollection.get(metaIndex.getKey()).merge(metaIndex);
					}else{
						this.indexCollection.add(metaIndex);
					}
				}
			}
		}
	}

	public static final String TAG_NAME = "Table";

}
