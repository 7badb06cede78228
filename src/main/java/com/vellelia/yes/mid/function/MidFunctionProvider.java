/*
 * Supplies the middle tier's basic expression functions as a table of name and IFunImpl pairs.
 */
package com.vellelia.yes.mid.function;

import com.vellelia.yes.parser.IFunImpl;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.mid.base.BaseContext;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.parser.IEvalContext;
import com.vellelia.yigo.parser.IExecutor;
import com.vellelia.yigo.parser.IFunImplCluster;

import java.util.Arrays;

/**
 * 中间层基础函数的提供者，登记在 MidFunctionImplMap，由 MidParser 使用：
 * IIF(条件, 真值, 假值)、GetPara(名字)、DBQuery(SQL, 参数...) 得到 DataTable。
 */
public class MidFunctionProvider implements IFunImplCluster {
	@Override
	public Object[][] getImplTable() {
		return new Object[][] { { "IIF", new IFunImpl() {
			public Object eval(String name, IEvalContext context, Object[] args, IExecutor executor) {
				// Both branch values arrive already evaluated; the condition only picks which one
				// is returned.
				return TypeConvertor.toBoolean(args[0]) ? args[1] : args[2];
			}
		} }, { "GetPara", new IFunImpl() {
			public Object eval(String name, IEvalContext context, Object[] args, IExecutor executor) {
				// Requires the evaluation context to be a DefaultContext.
				return ((DefaultContext) context).getPara(TypeConvertor.toString(args[0]));
			}
		} }, { "DBQuery", new IFunImpl() {
			public Object eval(String name, IEvalContext context, Object[] args, IExecutor executor) throws Throwable {
				// The first argument is the SQL text, and the rest fill its placeholders in order;
				// for example, DBQuery(sql, 5, 'A') binds 5 and then 'A'.
				return ((BaseContext) context).getDBManager().execPrepareQuery(TypeConvertor.toString(args[0]),
						Arrays.asList(args).subList(1, args.length));
			}
		} } };
	}
}
