package com.vellelia.yigo.eap.mid;

import com.vellelia.yes.parser.IFunImpl;
import com.vellelia.yigo.entity.AbstractBillEntity;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.parser.IEvalContext;
import com.vellelia.yigo.parser.IExecutor;
import com.vellelia.yigo.parser.IFunImplCluster;

/**
 * 业务动作用的中间层公式函数，登记在 MidFunctionImplMap：
 * _MidAutoCreateBill() 保存中间层自动生成的单据（上下文的当前单据），是实体 save(entity, "_MidAutoCreateBill()") 的保存公式。
 */
public class EapMidFunctionProvider implements IFunImplCluster {
	@Override
	public Object[][] getImplTable() {
		return new Object[][] { { "_MidAutoCreateBill", new IFunImpl() {
			public Object eval(String name, IEvalContext context, Object[] args, IExecutor executor) throws Throwable {
				DefaultContext ctx = (DefaultContext) context;
				return AbstractBillEntity.saveDocument(ctx, ctx.getDocument()).getOID();
			}
		} } };
	}
}
