/*
 * Gives the formula parser a table of name and implementation pairs, where each implementation
 * receives the evaluation context and the call's arguments.
 */
package com.vellelia.yigo.eap.mid;

import com.vellelia.yes.parser.IFunImpl;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.entity.AbstractBillEntity;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.parser.IEvalContext;
import com.vellelia.yigo.parser.IExecutor;
import com.vellelia.yigo.parser.IFunImplCluster;

/**
 * 业务动作用的中间层公式函数，登记在 MidFunctionImplMap：
 * _MidAutoCreateBill() 保存中间层自动生成的单据（上下文的当前单据），是实体 save(entity, "_MidAutoCreateBill()") 的保存公式；
 * GetMultItemFldFilter(字段) 多选字典字段所选各项的ID列表。
 */
public class EapMidFunctionProvider implements IFunImplCluster {
	@Override
	public Object[][] getImplTable() {
		return new Object[][] { { "_MidAutoCreateBill", new IFunImpl() {
			public Object eval(String name, IEvalContext context, Object[] args, IExecutor executor) throws Throwable {
				DefaultContext ctx = (DefaultContext) context;
				// The context is cast to DefaultContext and its current document is saved through
				// AbstractBillEntity.saveDocument. The formula's value is the OID of the document
				// that the save returns.
				return AbstractBillEntity.saveDocument(ctx, ctx.getDocument()).getOID();
			}
		} }, { "GetMultItemFldFilter", new IFunImpl() {
			// 多选字典字段的值（各项ID以逗号分隔）作 SQL 的 in 列表，未选时为空串
			public Object eval(String name, IEvalContext context, Object[] args, IExecutor executor) throws Throwable {
				// A null argument gives an empty string; any other value becomes its text with
				// surrounding spaces removed, so " 3,5 " becomes "3,5".
				return args[0] == null ? "" : TypeConvertor.toString(args[0]).trim();
			}
		} } };
	}
}
