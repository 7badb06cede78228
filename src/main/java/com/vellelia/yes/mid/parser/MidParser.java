/*
 * Evaluates mid-tier formulas. An identifier resolves first to a context parameter, then to a
 * field in the first row of the current document's main table. A function name resolves through a
 * table that each parser builds once from the registered providers.
 */
package com.vellelia.yes.mid.parser;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.parser.Evaluator;
import com.vellelia.yes.parser.IFunImpl;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.mid.base.BaseContext;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.parser.IFunImplCluster;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.document.Document;

/**
 * 中间层的公式计算器（DefaultContext.getMidParser()）：函数取自 MidFunctionImplMap 登记的提供者；
 * 标识符是上下文的参数，其次是当前单据主表（表头）的字段。
 */
public class MidParser extends Evaluator<BaseContext> {
	/**
	 * Filled on the first getFunImpl call, so providers registered after that are not seen by this
	 * parser.
	 */
	private StringHashMap<IFunImpl> functions = null;

	public MidParser(BaseContext context) {
		super(context);
	}

	@Override
	protected Object getValue(BaseContext context, String id) throws Throwable {
		if (context instanceof DefaultContext) {
			DefaultContext ctx = (DefaultContext) context;
			Object value = ctx.getPara(id);
			if (value != null) {
				return value;
			}
			Document document = ctx.getDocument();
			MetaDataObject dataObject = ctx.getDataObject();
			// The head table is looked up by the data object's main table key. Without a document
			// or a data object, only parameters can match.
			DataTable head = document == null || dataObject == null ? null : document.get(dataObject.getMainTableKey());
			if (head != null && head.getMetaData().constains(id)) {
				// A known column on an empty table yields null rather than an error.
				return head.size() > 0 ? head.getObject(0, id) : null;
			}
		}
		throw new IllegalStateException("Unknown identifier " + id);
	}

	@Override
	protected IFunImpl getFunImpl(String name) {
		if (functions == null) {
			functions = StringHashMap.newInstance();
			for (Object provider : MidFunctionImplMap.getMidInstance().getProviders()) {
				if (provider instanceof IFunImplCluster) {
					for (Object[] row : ((IFunImplCluster) provider).getImplTable()) {
						// Only IFunImplCluster providers contribute. Each row holds the function
						// name at index 0 and its implementation at index 1.
						functions.put((String) row[0], (IFunImpl) row[1]);
					}
				}
			}
		}
		return functions.get(name);
	}
}
