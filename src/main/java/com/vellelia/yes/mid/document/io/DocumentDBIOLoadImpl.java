/*
 * Loads a document from the database by handing the stored data object, filter map and condition
 * parameters to a new DocLoad. DocLoad reads with the context's VE and DB manager.
 */
package com.vellelia.yes.mid.document.io;

import com.vellelia.yes.mid.io.doc.DocLoad;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaDataSource;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.condition.ConditionParas;
import com.vellelia.yigo.struct.document.Document;
import com.vellelia.yigo.struct.document.FilterMap;

/**
 * 从数据库载入单据(DocLoad)。
 */
public class DocumentDBIOLoadImpl {
	private MetaDataObject dataObject;
	private FilterMap filterMap;
	private ConditionParas paras;

	/**
	 * The data source argument is not kept; the other three arguments are held for every later
	 * load call.
	 */
	public DocumentDBIOLoadImpl(MetaDataSource dataSource, MetaDataObject dataObject, FilterMap filterMap, ConditionParas paras) {
		this.dataObject = dataObject;
		this.filterMap = filterMap;
		this.paras = paras;
	}

	public void load(DefaultContext context, Document document) throws Throwable {
		new DocLoad(context, document, dataObject, filterMap, paras).load(context.getVE(), context.getDBManager());
	}
}
