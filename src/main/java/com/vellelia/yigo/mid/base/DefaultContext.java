/*
 * Context of a middle-tier service. It holds the current form key, the call parameters and
 * options, the updateModify flag, the data object and document being processed, and a formula
 * parser made on first use. The child constructor takes the parent's connection and marks it
 * shared, so closing the child leaves the connection open. It also copies the parent's maps and
 * current objects.
 */
package com.vellelia.yigo.mid.base;

import com.vellelia.yes.mid.base.MidVE;
import com.vellelia.yes.mid.oid.OIDAllocatorFactory;
import com.vellelia.yes.mid.parser.MidParser;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.parser.IEval;
import com.vellelia.yigo.struct.document.Document;

import java.util.HashMap;

/**
 * 中间层服务的上下文：运行环境、数据库事务、当前表单与单据和调用参数。
 */
public class DefaultContext extends BaseContext {
	private String formKey = null;

	private HashMap<String, Object> paras = new HashMap<String, Object>();

	// 调用的选项（如回写 Feedback 时不再生成单据编号）
	private HashMap<String, Object> options = new HashMap<String, Object>();

	// 保存时是否更新修改人和修改时间
	private boolean updateModify = true;

	private MetaDataObject dataObject = null;

	private Document document = null;

	private MidParser midParser = null;

	public DefaultContext(MidVE ve) {
		super(ve);
	}

	/** 子上下文：同一运行环境，共用父上下文的数据库事务 */
	public DefaultContext(DefaultContext parent) throws Throwable {
		super(parent.getVE());
		// This calls getDBManager, so a parent that has no connection yet opens one now, and both
		// contexts then use it.
		this.dbManager = parent.getDBManager();
		this.sharedDBManager = true;
		this.formKey = parent.formKey;
		// The maps are copied, so keys set later in the child do not reach the parent, but the
		// values themselves are the same objects.
		this.paras.putAll(parent.paras);
		this.options.putAll(parent.options);
		this.updateModify = parent.updateModify;
		this.dataObject = parent.dataObject;
		this.document = parent.document;
	}

	@Override
	public MidVE getVE() {
		return (MidVE) ve;
	}

	/** 当前用户，未登录时为 -1 */
	public long getUserID() {
		Long userID = getEnv().getUserID();
		// An unset user ID maps to -1 instead of null, so before login this returns -1.
		return userID == null ? -1L : userID;
	}

	/** 当前集团（ClusterID），未设时为 -1 */
	public long getClusterid() {
		Long clusterID = getEnv().getClusterid();
		return clusterID == null ? -1L : clusterID;
	}

	public String getFormKey() {
		return formKey;
	}

	public void setFormKey(String formKey) {
		this.formKey = formKey;
	}

	public Object getPara(String key) {
		return paras.get(key);
	}

	public void setPara(String key, Object value) {
		paras.put(key, value);
	}

	public Object getOption(String key) {
		return options.get(key);
	}

	public void putOption(String key, Object value) {
		options.put(key, value);
	}

	public boolean isUpdateModify() {
		return updateModify;
	}

	public void setUpdateModify(boolean updateModify) {
		this.updateModify = updateModify;
	}

	/** 当前处理的单据的数据对象 */
	public MetaDataObject getDataObject() {
		return dataObject;
	}

	public void setDataObject(MetaDataObject dataObject) {
		this.dataObject = dataObject;
	}

	/** 当前处理的单据 */
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	/** 在本上下文中计算公式的计算器 */
	public IEval<BaseContext> getMidParser() {
		if (midParser == null) {
			// Made once for each context and reused after that; it is bound to this context.
			midParser = new MidParser(this);
		}
		return midParser;
	}

	public Long applyNewOID() throws Throwable {
		return OIDAllocatorFactory.getInstance().getAllocator().applyNewOID();
	}
}
