/*
 * Contract for storing documents: save, delete, and load by OID or by filter.
 */
package com.vellelia.yigo.mid.document.io;

import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaDataSource;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.condition.ConditionParas;
import com.vellelia.yigo.struct.document.Document;
import com.vellelia.yigo.struct.document.FilterMap;
import com.vellelia.yigo.struct.document.SaveFilterMap;

/**
 * 单据的存取：保存、删除、按OID或过滤条件载入。
 */
public interface DocumentIO {

	/**
	 * Saves the document using the save filter and returns a Document.
	 */
	public Document save(DefaultContext context, SaveFilterMap sfilterMap, Document document) throws Throwable;

	public void delete(DefaultContext context, Document document) throws Throwable;

	public Document load(DefaultContext context, MetaDataObject dataObject, Long OID) throws Throwable;

	/**
	 * Loads into the given document, restricted by the filter map and condition parameters.
	 */
	public Document load(DefaultContext context, Document document, MetaDataObject dataObject, FilterMap filterMap, ConditionParas paras) throws Throwable;

	/**
	 * setKey and setDataSource configure the instance; DocumentIOFactory calls both before
	 * returning it.
	 */
	public void setKey(String key);

	public void setDataSource(MetaDataSource dataSource);
}
