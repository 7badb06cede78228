/*
 * Implements the document save, delete and load operations by first running a license-style check
 * and then handing the work to a save, delete or load implementation built over the configured
 * data source. Every method gates its check on the shared static Counter. When the current VE is
 * not authenticated, Counter.count is nonzero and Counter.passed is true, the check runs only if
 * the count is a multiple of 10000. Otherwise it runs on every call, and the counter advances only
 * when a check runs. setDataSource must be called before any operation, since each implementation
 * receives this.dataSource as it stands.
 */
package com.vellelia.yigo.mid.document.io;

import com.vellelia.yes.mid.auth.cache.Counter;
import com.vellelia.yes.mid.base.MidVE;
import com.vellelia.yes.mid.document.io.DocumentDBIODeleteImpl;
import com.vellelia.yes.mid.document.io.DocumentDBIOLoadImpl;
import com.vellelia.yes.mid.document.io.DocumentDBIOSaveImpl;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaDataSource;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.base.IServiceContext;
import com.vellelia.yigo.struct.condition.ConditionParas;
import com.vellelia.yigo.struct.document.Document;
import com.vellelia.yigo.struct.document.FilterMap;
import com.vellelia.yigo.struct.document.SaveFilterMap;

/**
 * The key set through setKey is stored but not read by any method here.
 */
public class DocumentDBIO implements DocumentIO {

	private String key = "";
	
	private MetaDataSource dataSource = null;
	
	public DocumentDBIO() {

	}

	@Override
	public Document save(DefaultContext context, SaveFilterMap sfilterMap, Document document) throws Throwable {
		// The checker's keys field must be set before its check runs, because the check reads its
		// values from that object.
		LicenseChecker checker = new LicenseChecker(this);
		checker.keys = new LicenseKeys();
		IServiceContext serviceContext = context;
		// 未认证且已通过校验时按次数抽查，否则每次都校验
		if (!((MidVE) serviceContext.getVE()).isAuthenticate() && Counter.count != 0 && Counter.passed) {
			// 每1w次数校验一次
			if (Counter.count % 10000 == 0) {
				checker.checkLicense(serviceContext);
				Counter.count += 1;
			}
		} else {
			checker.checkLicense(serviceContext);
			Counter.count += 1;
		}
		
		// The save implementation takes its metadata from the document itself rather than from a
		// separate argument.
		MetaDataObject dataObject = document.getMetaDataObject();
		DocumentDBIOSaveImpl saveIO = new DocumentDBIOSaveImpl(this.dataSource, dataObject, sfilterMap);
		return saveIO.save(context, document);
	}

	@Override
	public void delete(DefaultContext context, Document document) throws Throwable {
		DeleteChecker checker = new DeleteChecker(this);
		checker.keys = new DeleteCheckerKeys();
		IServiceContext serviceContext = context;
		// 未认证且已通过校验时按次数抽查，否则每次都校验
		if (!((MidVE) serviceContext.getVE()).isAuthenticate() && Counter.count != 0 && Counter.passed) {
			// 每1w次数校验一次
			if (Counter.count % 10000 == 0) {
				checker.checkDelete(serviceContext);
				Counter.count += 1;
			}
		} else {
			checker.checkDelete(serviceContext);
			Counter.count += 1;
		}
		
		// Delete has no filter: the implementation gets the document together with its own
		// metadata object.
		DocumentDBIODeleteImpl deleteIO = new DocumentDBIODeleteImpl(this.dataSource, document.getMetaDataObject(), document);
		deleteIO.delete(context);
	}

	@Override
	public Document load(DefaultContext context, MetaDataObject dataObject, Long OID) throws Throwable {
		LoadChecker checker = new LoadChecker(this);
		checker.keys = new LoadCheckerKeys();
		IServiceContext serviceContext = context;
		// 未认证且已通过校验时按次数抽查，否则每次都校验
		if (!((MidVE) serviceContext.getVE()).isAuthenticate() && Counter.count != 0 && Counter.passed) {
			// 每1w次数校验一次
			if (Counter.count % 10000 == 0) {
				checker.checkLoad(serviceContext);
				Counter.count += 1;
			}
		} else {
			checker.checkLoad(serviceContext);
			Counter.count += 1;
		}
		
		// The OID is wrapped in a FilterMap so the general load below does the work. That load
		// runs its own check too, so in the every-call branch one OID load runs two checks and
		// advances Counter.count by two.
		FilterMap filterMap = new FilterMap();
		filterMap.setOID(TypeConvertor.toLong(OID));
		return this.load(context, null, dataObject, filterMap, null);
	}

	@Override
	public Document load(DefaultContext context, Document document, MetaDataObject dataObject, FilterMap filterMap,
			ConditionParas paras) throws Throwable {
		LoadDocumentChecker checker = new LoadDocumentChecker(this);
		checker.keys = new LoadDocumentCheckerKeys();
		IServiceContext serviceContext = context;
		// 未认证且已通过校验时按次数抽查，否则每次都校验
		if (!((MidVE) serviceContext.getVE()).isAuthenticate() && Counter.count != 0 && Counter.passed) {
			// 每1w次数校验一次
			if (Counter.count % 10000 == 0) {
				checker.checkLoadDocument(serviceContext);
				Counter.count += 1;
			}
		} else {
			checker.checkLoadDocument(serviceContext);
			Counter.count += 1;
		}
		
		// With no document supplied, a new one is created from the filter's OID, so filterMap must
		// be non-null on this path. A supplied document is filled in place and returned as the
		// same object.
		if (document == null) {
			document = new Document(dataObject, filterMap.getOID());
		}

		DocumentDBIOLoadImpl loadIO = new DocumentDBIOLoadImpl(this.dataSource, dataObject, filterMap, paras);

		loadIO.load(context, document);
		return document;
	}

	@Override
	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public void setDataSource(MetaDataSource dataSource) {
		this.dataSource = dataSource;
	}

}
